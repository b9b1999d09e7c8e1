/*
 * Base for use cases whose work is a Completable. Subclasses build it in buildUseCase, and execute
 * wraps it with the job and post schedulers from BaseUseCase. The executeInner extensions let a
 * subclass compose other use cases through their unscheduled internalExecute.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors

abstract class BaseCompletableUseCase<in PARAMS>(
	executors: Executors
) : BaseUseCase(executors), CompletableUseCase<PARAMS> {

	/**
	 * buildUseCase itself runs on the caller's thread. Only the subscription moves to the job
	 * scheduler, and completion or error is observed on the post thread.
	 */
	final override fun execute(params: PARAMS): Completable {
		return internalExecute(params)
			.subscribeOn(threadExecutorScheduler)
			.observeOn(postExecutionThreadScheduler)
	}

	internal fun internalExecute(params: PARAMS): Completable =
		buildUseCase(params)

	// Runs another use case inside this one without switching its schedulers.
	protected fun <P> BaseCompletableUseCase<P>.executeInner(params: P): Completable =
		internalExecute(params)

	protected fun <R, P> BaseSingleUseCase<R, P>.executeInner(params: P): Single<R> =
		internalExecute(params)

	protected fun <R, P> BaseMaybeUseCase<R, P>.executeInner(params: P): Maybe<R> =
		internalExecute(params)

	protected fun <R, P> BaseObservableUseCase<R, P>.executeInner(params: P): Observable<R> =
		internalExecute(params)

	protected abstract fun buildUseCase(params: PARAMS): Completable
}
