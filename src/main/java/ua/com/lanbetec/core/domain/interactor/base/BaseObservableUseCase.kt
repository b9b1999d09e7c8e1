/*
 * Base for stream-producing use cases. buildUseCase creates the Observable, and execute adds
 * subscribeOn for the job executor and observeOn for the post thread. The four executeInner
 * overloads compose sibling use cases of any reactive kind inside one chain.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors

abstract class BaseObservableUseCase<RESULT, in PARAMS>(
	executors: Executors
) : BaseUseCase(executors), ObservableUseCase<RESULT, PARAMS> {

	final override fun execute(params: PARAMS): Observable<RESULT> {
		return internalExecute(params)
			.subscribeOn(threadExecutorScheduler)
			.observeOn(postExecutionThreadScheduler)
	}

	internal fun internalExecute(params: PARAMS): Observable<RESULT> =
		buildUseCase(params)

	/**
	 * Inside these extensions, internalExecute resolves to the receiver use case rather than this
	 * one, because the extension receiver takes precedence over the dispatch receiver.
	 */
	protected fun <R, P> BaseObservableUseCase<R, P>.executeInner(params: P): Observable<R> =
		internalExecute(params)

	protected fun <R, P> BaseSingleUseCase<R, P>.executeInner(params: P): Single<R> =
		internalExecute(params)

	protected fun <R, P> BaseMaybeUseCase<R, P>.executeInner(params: P): Maybe<R> =
		internalExecute(params)

	protected fun <P> BaseCompletableUseCase<P>.executeInner(params: P): Completable =
		internalExecute(params)

	protected abstract fun buildUseCase(params: PARAMS): Observable<RESULT>
}
