/*
 * Base for use cases that emit at most one value. Subclasses supply the Maybe in buildUseCase, and
 * execute applies the shared job and post schedulers. The executeInner extensions let a subclass
 * chain any other base use case without scheduling it again.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors

abstract class BaseMaybeUseCase<RESULT, in PARAMS>(
	executors: Executors
) : BaseUseCase(executors), MaybeUseCase<RESULT, PARAMS> {

	final override fun execute(params: PARAMS): Maybe<RESULT> {
		return internalExecute(params)
			.subscribeOn(threadExecutorScheduler)
			.observeOn(postExecutionThreadScheduler)
	}

	/**
	 * Returns the raw Maybe with no schedulers, so a nested call runs on whichever thread the
	 * outer chain is already using.
	 */
	internal fun internalExecute(params: PARAMS): Maybe<RESULT> =
		buildUseCase(params)

	protected fun <R, P> BaseMaybeUseCase<R, P>.executeInner(params: P): Maybe<R> =
		internalExecute(params)

	protected fun <R, P> BaseSingleUseCase<R, P>.executeInner(params: P): Single<R> =
		internalExecute(params)

	protected fun <R, P> BaseObservableUseCase<R, P>.executeInner(params: P): Observable<R> =
		internalExecute(params)

	protected fun <P> BaseCompletableUseCase<P>.executeInner(params: P): Completable =
		internalExecute(params)

	protected abstract fun buildUseCase(params: PARAMS): Maybe<RESULT>
}
