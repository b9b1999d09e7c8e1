/*
 * Drives the SMS code entry screen for the given phone. On creation it either resumes a countdown
 * from the passed time or requests a new code, whose returned value starts the countdown. A typed
 * code of full length calls register, which emits a navigation event on success or maps known
 * failures to events and state. The blocked flag, the progress state and the timer's visibility
 * decide whether typing and resend clicks are acted on.
 */
package ua.com.lanbetec.feature.auth.entersmscode.presentation

import android.os.Handler
import android.os.Looper

import com.belrorix.reactiveviewmodel.core.bindProgress
import com.belrorix.reactiveviewmodel.widget.inputControl

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.common.extension.debounce
import ua.com.lanbetec.core.domain.SMS_CODE_LENGTH
import ua.com.lanbetec.core.domain.exception.PhoneBannedException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.PhoneInBlackListException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.auth.domain.interactior.RegisterOrSignInUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.GetRequestSmsTimerValueUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.RequestSmsCodeUseCase

class EnterSmsCodeViewModel(
    val phone: String,
    var time: Long?,
    private val requestSmsCodeUseCase: RequestSmsCodeUseCase,
    private val registerOrSignInUseCase: RegisterOrSignInUseCase,
    private val getRequestSmsTimerValueUseCase: GetRequestSmsTimerValueUseCase
) : BaseViewModel() {

    /**
     * Stops a running countdown through untilOn in startWaitTimer; only fired when the
     * confirmation limit is reached.
     */
    private val eventCancelTimer = eventNone()
    /**
     * Main-thread handler for the delayed reset of the ban and black-list flags.
     */
    private val handler = Handler(Looper.getMainLooper())

    val timerVisibility = state(false)
    val timerValue = state<Long>()

    /**
     * Set to true only on PhoneConfirmationLimitException and never reset here, so typed codes and
     * resend clicks are ignored from then on.
     */
    val blocked = state(false)

    val inputCode = inputControl()

    val eventWrongSmsCode = eventNone()
    val eventGoToTripStart = eventNone()
    val eventGoToAcceptPolicy = eventNone()
    val eventCodeExpired = eventNone()
    val eventPhoneBanned = event<Boolean>()
    val eventPhoneInBlackList = event<Boolean>()

    val actionSendCodeAgainClick = debouncedActionNone()

    /**
     * A null isPolicyAccepted counts as false and leads to the policy screen. On any error
     * doOnError clears the input first, so the user can type the code again.
     */
    private val register by invocable<String> { code ->
        registerOrSignInUseCase
            .execute(RegisterOrSignInUseCase.Params(phone, code))
            .map { it.isPolicyAccepted ?: false }
            .bindProgress()
            .doOnSuccess {
                analyticsManager.registrationComplete()
                if (it) call(eventGoToTripStart) else call(eventGoToAcceptPolicy)
            }
            .doOnError { inputCode.actionChangeValue.call("") }
            .applyErrorConsumer(
                consumeError<WrongPhoneConfirmationCodeException> { call(eventWrongSmsCode) },
                consumeError<PhoneConfirmationCodeExpiredException> { call(eventCodeExpired) },
                consumeError<PhoneBannedException> {
                    call(eventPhoneBanned, true)
                    // Reset the banner flag after a short delay
                    handler.postDelayed({ call(eventPhoneBanned, false) }, DEFAULT_WARNING_DURATION)
                },
                consumeError<PhoneInBlackListException> {
                    // Same true-then-false pattern as the ban warning, so a repeat error raises
                    // the flag again.
                    call(eventPhoneInBlackList, true)
                    handler.postDelayed({ call(eventPhoneInBlackList, false) }, DEFAULT_WARNING_DURATION)
                },
                consumeError<PhoneConfirmationLimitException> {
                    // Stops the countdown and blocks further attempts after reporting the code as
                    // wrong.
                    call(eventWrongSmsCode)
                    call(eventCancelTimer)
                    blocked.setValue(true)
                }
            )
            .ignoreElement()
    }

    private val requestCode by invocable<Unit> {
        requestSmsCodeUseCase.execute(phone)
            .bindProgress()
            .doOnSuccess { startWaitTimer(it) }
            .ignoreElement()
    }

    /**
     * intervalRange(1, value, 0, 1s) emits 1..value, the first at once, so value 3 shows 2, 1, 0.
     * bindProgress ties timerVisibility to the running countdown, which isCanRequestCode checks.
     */
    private val startWaitTimer by invocable<Long> { value ->
        Observable.intervalRange(1, value, 0, 1, TimeUnit.SECONDS)
            .bindProgress(timerVisibility.consumer)
            .map { value - it }
            .doOnNext(timerValue.consumer)
            .untilOn(eventCancelTimer)
            .ignoreElements()
    }

    init {
        // A known remaining time resumes the countdown without sending a new SMS.
        if (time != null) {
            startWaitTimer(time!!)
        } else {
            requestCode(Unit)
        }
        bind(inputCode.value) {
            // Input is dropped while blocked or while a request is in progress. Only a debounced
            // value of exactly SMS_CODE_LENGTH is submitted.
            filter { blocked.value == false && progressVisible.value == false }
                .debounce()
                .filter { it.length == SMS_CODE_LENGTH }
                .doOnNext {
                    register(it)
                }
        }
        bind(actionSendCodeAgainClick) {
            filter { isCanRequestCode() }
                .doOnNext { requestCode(Unit) }
        }
        bind(actionOnStart) {
            // Only the first start reads the stored timer, and only a positive value restarts the
            // countdown.
            firstElement()
                .flatMapSingle { getRequestSmsTimerValueUseCase.execute(Unit) }
                .filter { it > 0L }
                .doOnSuccess { startWaitTimer(it) }
                .toObservable()
        }
    }

    /**
     * Resend is allowed only when not blocked, no countdown is shown and nothing is loading.
     */
    private fun isCanRequestCode(): Boolean {
        return blocked.value == false
                && timerVisibility.value == false
                && progressVisible.value == false
    }

}
