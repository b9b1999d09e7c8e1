/*
 * Confirms a new phone number with an SMS code, and runs a countdown that controls when another
 * code may be requested. Typed input that reaches SMS_CODE_LENGTH triggers the phone change. On
 * the first start, the remaining wait is fetched and, if positive, starts the countdown. A resend
 * click requests a new code and restarts the countdown with the returned value. Shared progress
 * and timer-visibility state gate both code submission and resend.
 */
package ua.com.lanbetec.feature.userprofile.confirmphone.presentation

import com.belrorix.reactiveviewmodel.core.bindProgress
import com.belrorix.reactiveviewmodel.widget.inputControl
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.common.extension.debounce
import ua.com.lanbetec.core.domain.SMS_CODE_LENGTH
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.userprofile.analytics.UserProfileAnalyticEvent
import ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor.ChangePhoneUseCase
import ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor.execute
import ua.com.lanbetec.shared.smscode.domain.interactor.GetRequestSmsTimerValueUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.RequestSmsCodeUseCase

class ConfirmPhoneViewModel(
    val newPhone: String,
    private val changePhoneUseCase: ChangePhoneUseCase,
    private val requestSmsCodeUseCase: RequestSmsCodeUseCase,
    private val getRequestSmsTimerValueUseCase: GetRequestSmsTimerValueUseCase
) : BaseViewModel() {

    /**
     * Fired only on the confirmation limit error; startWaitTimer runs until this event, so firing
     * it stops the countdown early.
     */
    private val eventCancelTimer = eventNone()

    val timerVisibility = state(false)
    val timerValue = state<Long>()

    val inputCode = inputControl()

    val eventWrongSmsCode = eventNone()
    val eventCodeExpired = eventNone()
    val eventGoBack = eventNone()

    val actionSendCodeAgainClick = debouncedActionNone()

    /**
     * Any error clears the typed code so the user can enter it again; only a successful change
     * emits eventGoBack.
     */
    private val changePhoneAndFinish by invocable<String> { smsCode ->
        changePhoneUseCase.execute(newPhone, smsCode).bindProgress()
            .doOnComplete { eventGoBack.call() }
            .doOnError { inputCode.actionChangeValue.call("") }
            .applyErrorConsumer(
                consumeError<WrongPhoneConfirmationCodeException> { eventWrongSmsCode.call() },
                consumeError<PhoneConfirmationCodeExpiredException> { eventCodeExpired.call() },
                consumeError<PhoneConfirmationLimitException> {
                    // The limit error reuses the wrong-code event rather than a dedicated one.
                    eventWrongSmsCode.call()
                    eventCancelTimer.call()
                }
            )
            .ignoreElement()
    }

    private val requestCode by invocable<Unit> {
        // The returned Long becomes the countdown length in seconds. For example, 3 makes
        // timerValue 2, 1, 0 at one-second steps, the first immediately.
        requestSmsCodeUseCase.execute(newPhone).bindProgress()
            .doOnSuccess { startWaitTimer(it) }
            .ignoreElement()
    }

    // Counts down the remaining seconds until a new code may be requested
    private val startWaitTimer by invocable<Long> { timerInt ->
        Observable
            .intervalRange(1, timerInt, 0, 1, TimeUnit.SECONDS)
            .bindProgress(timerVisibility.consumer)
            .map { timerInt - it }
            .doOnNext(timerValue.consumer)
            .untilOn(eventCancelTimer)
            .ignoreElements()
    }

    init {
        // Input is ignored while a request is in progress and is debounced, so only a settled code
        // of exactly SMS_CODE_LENGTH characters is submitted.
        inputCode.value bind { values ->
            values
                .filter { progressVisible.value == false }
                .debounce()
                .filter { it.length == SMS_CODE_LENGTH }
                .doOnNext {
                    analyticsManager.trackEvent(UserProfileAnalyticEvent.ConfirmChangePhone)
                    changePhoneAndFinish(it)
                }
        }

        actionSendCodeAgainClick bind { values ->
            values
                .filter { isCanRequestCode() }
                .doOnNext { requestCode(Unit) }
        }

        // firstElement limits the timer fetch to the first start only; a zero or negative wait
        // starts no countdown.
        actionOnStart bind { values ->
            values
                .firstElement()
                .flatMapSingle { getRequestSmsTimerValueUseCase.execute(Unit) }
                .filter { it > 0 }
                .doOnSuccess { startWaitTimer(it) }
                .toObservable()
        }

    }

    /**
     * A null state value also fails the false comparison, blocking the request.
     */
    private fun isCanRequestCode(): Boolean =
        timerVisibility.value == false && progressVisible.value == false

}
