package ua.com.lanbetec.core.presentation.viewmodel

import com.belrorix.reactiveviewmodel.core.ReactiveViewModel
import com.belrorix.reactiveviewmodel.core.bindProgress
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeoutException

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.common.extension.andReturnO
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.domain.exception.AppAuthException
import ua.com.lanbetec.core.domain.exception.AppTechnicalWorkException
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.errormessage.GetErrorMessageUseCase
import ua.com.lanbetec.core.domain.interactor.signout.SignOutUseCase

/**
 * The progress interval (500) is longer than the action interval (300).
 */
private const val PROGRESS_DEBOUNCE_INTERVAL = 500L
private const val ACTION_DEBOUNCE_INTERVAL = 300L

abstract class BaseViewModel : ReactiveViewModel(), KoinComponent {

    private val signOutUseCase: SignOutUseCase by inject()
    private val getErrorMessageUseCase: GetErrorMessageUseCase by inject()
    val analyticsManager: AnalyticsManager by inject()

    protected val startedState = state(false)

    val progressVisible = progressState(false)

    internal val eventError = event<String>()
    internal val eventGoToAuth = eventNone()
    internal val eventGoToTechnicalWork = event<DateTime>()

    val actionSignOut = debouncedActionNone()
    val actionOnStart = actionNone()
    val actionOnStop = actionNone()

    init {
        // setValueIfChanged keeps repeated start or stop calls from re-emitting the same
        // startedState value.
        actionOnStart.bind { doOnNext { startedState.setValueIfChanged(true) } }
        actionOnStop.bind { doOnNext { startedState.setValueIfChanged(false) } }

        actionSignOut.bind {
            // switchMap drops a sign-out still in flight when the action fires again;
            // eventGoToAuth is called only after the sign-out chain emits.
            switchMap { signOutUseCase.execute().bindProgress().andReturnO(Unit) }
                    .doOnNext { eventGoToAuth.call() }
        }
    }

    // Subscribes the transformed chain with the default error handling, resubscribing after errors
    protected fun <T, R> Action<T>.bind(transformChainBlock: Observable<T>.() -> Observable<R>) {
        // The error handler sits before retry, so each failure is reported once and the chain is
        // then resubscribed; without retry the first error would end the subscription for the rest
        // of the view model's life.
        observable.transformChainBlock()
                .applyDefErrorHandler()
                .retry()
                .subscribe()
                .disposeOnCleared()
    }

    /**
     * Same handling as the Action overload: errors are reported and the chain is resubscribed
     * until the view model is cleared.
     */
    protected fun <T> State<T>.bind(transformChainBlock: Observable<T>.() -> Observable<out Any>) {
        observable.transformChainBlock()
                .applyDefErrorHandler()
                .retry()
                .subscribe()
                .disposeOnCleared()
    }

    protected fun progressState(initValue: Boolean? = null): State<Boolean> =
            state(initValue, PROGRESS_DEBOUNCE_INTERVAL)

    protected fun <T> debouncedAction(): Action<T> =
            action(ACTION_DEBOUNCE_INTERVAL)

    protected fun debouncedActionNone(): Action<Unit> =
            action(ACTION_DEBOUNCE_INTERVAL)

    protected fun <T> Observable<T>.bindProgress(): Observable<T> =
            bindProgress(progressVisible.consumer)

    protected fun <T> Flowable<T>.bindProgress(): Flowable<T> =
            bindProgress(progressVisible.consumer)

    fun <T> Single<T>.bindProgress(): Single<T> =
            bindProgress(progressVisible.consumer)

    protected fun <T> Maybe<T>.bindProgress(): Maybe<T> =
            bindProgress(progressVisible.consumer)

    fun Completable.bindProgress(): Completable =
            bindProgress(progressVisible.consumer)

    // Lazily creates an action running the block for each value; a new value cancels the previous run
    protected fun <T : Any> invocable(block: (T) -> Completable): Lazy<Invocable<T>> = lazy {
        // The action and its subscription are created on first access of the lazy value, not in
        // the constructor.
        val action = action<T>()
        var isExecute = false
        // isExecute follows the progress of the current run only, because switchMapCompletable
        // disposes the earlier run when a new value arrives.
        action.bind { switchMapCompletable { params -> block(params).bindProgress { isExecute = it } }.toObservable() }
        return@lazy object : Invocable<T> {
            override val isExecute: Boolean
                get() = isExecute

            override fun invoke(params: T) =
                    action.consumer.accept(params)
        }
    }

    /**
     * Ends the chain at the next actionOnStop call.
     */
    fun <T> Observable<T>.untilOnStop() =
            untilOn(actionOnStop)

    protected fun <T> Maybe<T>.untilOnStop() =
            untilOn(actionOnStop)

    protected fun Completable.untilOnStop() =
            untilOn(actionOnStop)

    protected fun <T> Observable<T>.untilOn(vararg action: Action<*>): Observable<T> =
            takeUntil(Observable.merge(action.map { it.observable }))

    protected fun <T> Observable<T>.untilOn(vararg event: Event<*>): Observable<T> =
            takeUntil(Observable.merge(event.map { it.observable }))

    protected fun <T> Observable<T>.untilOn(vararg observable: Observable<*>): Observable<T> =
            takeUntil(Observable.merge(observable.asList()))

    /**
     * Only the first value of each action is taken, so the first signal from any of them ends the
     * Maybe.
     */
    fun <T> Maybe<T>.untilOn(vararg action: Action<*>): Maybe<T> =
            takeUntil(Maybe.merge(action.map { it.observable.firstElement() }))

    protected fun <T> Maybe<T>.untilOn(vararg event: Event<*>): Maybe<T> =
            takeUntil(Maybe.merge(event.map { it.observable.firstElement() }))

    protected fun <T> Maybe<T>.untilOn(vararg maybe: Maybe<*>): Maybe<T> =
            takeUntil(Maybe.merge(maybe.asList()))

    /**
     * Each action's first value is turned into a completion, which ends this Completable.
     */
    protected fun Completable.untilOn(vararg action: Action<*>): Completable =
            takeUntil(Completable.merge(action.map { it.observable.firstElement().ignoreElement() }))

    protected fun Completable.untilOn(vararg event: Event<*>): Completable =
            takeUntil(Completable.merge(event.map { it.observable.firstElement().ignoreElement() }))

    protected fun Completable.untilOn(vararg completable: Completable): Completable =
            takeUntil(Completable.merge(completable.asList()))

    /**
     * A TimeoutException, or an error whose message is empty, raises no eventError.
     */
    private fun onError(error: Throwable) = getErrorMessage(error)
            ?.let { if (error !is TimeoutException) eventError.call(it) }

    /**
     * An empty message becomes null so that onError skips it.
     */
    private fun getErrorMessage(error: Throwable) =
            getErrorMessageUseCase.execute(error).let { if (it.isNotEmpty()) it else null }

    // Auth errors sign the user out, technical work errors open the technical work screen
    private fun <T> Observable<T>.applyDefErrorHandler() = this
            .applyErrorConsumer(
                    consumeError<AppAuthException> { actionSignOut.call() },
                    consumeError<AppTechnicalWorkException> { eventGoToTechnicalWork.call(it.endTime) }
            )
            .doOnError { onError(it) }

    /**
     * isExecute is true while a run started through invoke is in progress.
     */
    interface Invocable<T> {
        val isExecute: Boolean
        operator fun invoke(params: T)
    }

}
