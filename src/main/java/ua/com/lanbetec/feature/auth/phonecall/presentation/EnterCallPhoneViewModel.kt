/*
 * Drives a phone-call confirmation screen: a countdown runs from time while a poll checks every
 * five seconds whether verification id is confirmed, and a confirmed result triggers registration
 * or sign-in. Registration then emits either the trip-start or the accept-policy event and cancels
 * the countdown. Polling and registration share the field id, so requestNewCall replaces id and
 * restarts the poll together. The pending new-call request and the poll are disposed in onCleared.
 */
package ua.com.lanbetec.feature.auth.phonecall.presentation

import android.util.Log
import com.belrorix.reactiveviewmodel.core.bindProgress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.domain.exception.ConfirmationCodeLimitException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.auth.domain.interactior.RegisterOrSignWithCallInUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.CheckPhoneVerificationStatusUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.RequestCallPhoneUseCase

class EnterCallPhoneViewModel(
    val phone: String,
    var id: String,
    var time: Long? = 60L,
    private val registerOrSignWithCallInUseCase: RegisterOrSignWithCallInUseCase,
    private val checkPhoneVerificationStatusUseCase: CheckPhoneVerificationStatusUseCase,
    private val requestCallPhoneUseCase: RequestCallPhoneUseCase,
) : BaseViewModel() {

    /**
     * Gate for polling: ticks that arrive while this is false are dropped, so no status check runs
     * until the screen sets it to true.
     */
    var isWindowOpened: Boolean = false
    private var verificationDisposable: Disposable? = null
    private var requestNewCallDisposable: Disposable? = null
    val timerValue = state<Long>()
    val timerVisibility = state(false)
    private val eventCancelTimer = eventNone()
    val errorMessage = state<String>()
    val updatePhoneCallMassage = state<String>()
    val eventGoToTripStart = eventNone()
    val eventGoToAcceptPolicy = eventNone()
    val eventGoToEnterPhoneCallCode = event<Pair<String, String>>()
    var code = ""

    private val startWaitTimer by invocable { timerTime: Long ->
        Observable.intervalRange(1, timerTime, 0, 1, TimeUnit.SECONDS)
            .bindProgress(timerVisibility.consumer)
            .map { timerTime - it }
            .doOnNext(timerValue.consumer)
            .untilOn(eventCancelTimer)
            .ignoreElements()
    }

    private val requestPhoneCall by invocable { phoneNumber: String ->
        requestCallPhoneUseCase.execute(phoneNumber)
            .bindProgress()
            .doOnSuccess { verificationId ->
                eventGoToEnterPhoneCallCode.call(Pair(phoneNumber, verificationId))
            }
            .ignoreElement()
    }

    init {
        time?.let { startWaitTimer.invoke(it) }
        startVerificationCheck(id)
    }

    // Polls the verification status every 5 seconds while the window is open until it is confirmed
    private fun startVerificationCheck(verificationId: String) {
        verificationDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .filter { isWindowOpened }
            .map {
                // A failed status check becomes false, so the poll continues and simply waits for
                // the next tick.
                runCatching {
                    checkPhoneVerificationStatusUseCase.execute(verificationId).blockingGet()
                }.getOrDefault(false)
            }
            .observeOn(Schedulers.io())
            .doOnNext { isVerified ->
                if (isVerified) {
                    // takeUntil lets this true value through before completing, so register runs
                    // once and the poll then ends.
                    register()
                }
            }
            .doOnError { error ->
                errorMessage.setValue(error.localizedMessage)
            }
            .takeUntil { isVerified ->
                isVerified
            }
            .doOnComplete {}
            .subscribe()
    }

    fun onCancelButtonClick() {
        verificationDisposable?.dispose()
        verificationDisposable = null
    }

    fun callAgain() {
        // Unlike requestNewCall, this leaves id and the running poll unchanged; it only passes the
        // phone and the new verification id on through eventGoToEnterPhoneCallCode.
        requestPhoneCall.invoke(phone)
    }

    fun requestNewCall() {
        requestNewCallDisposable = requestCallPhoneUseCase.execute(phone)
            .bindProgress()
            .applyErrorConsumer(
                consumeError<ConfirmationCodeLimitException> { e ->
                    Log.e("requestSmsCode", "Ошибка: Лимит подтверждений", e)
                }
            )
            .doOnSuccess { newVerificationId ->
                id = newVerificationId
                // The old poll is disposed before the new one starts, so only the poll for the new
                // id can call register. id is assigned first because register reads the field
                // rather than the polled id.
                onCancelButtonClick()
                startVerificationCheck(newVerificationId)
            }
            .doOnError { error ->
                Log.e("requestNewCall", "Ошибка при запросе звонка", error)
            }
            .subscribe()
    }

    override fun onCleared() {
        super.onCleared()
        requestNewCallDisposable?.dispose()
        onCancelButtonClick()
    }

    private fun register() {
        registerOrSignWithCallInUseCase.execute(
            RegisterOrSignWithCallInUseCase.Params(phone, id)
        )
            .map { it.isPolicyAccepted ?: false }
            .bindProgress()
            .doOnSuccess { isPolicyAccepted ->
                if (isPolicyAccepted) {
                    eventGoToTripStart.call()
                } else {
                    eventGoToAcceptPolicy.call()
                }
                eventCancelTimer.call()
            }
            .doOnError { e ->
                errorMessage.setValue(e.localizedMessage)
            }
            .applyErrorConsumer(
                consumeError<WrongPhoneConfirmationCodeException> {},
                consumeError<PhoneConfirmationCodeExpiredException> {},
                consumeError<PhoneConfirmationLimitException> {
                    // The confirmation limit stops the countdown, as a success does; the other two
                    // consumed errors leave the countdown running.
                    eventCancelTimer.call()
                },
            )
            .subscribe()
    }
}
