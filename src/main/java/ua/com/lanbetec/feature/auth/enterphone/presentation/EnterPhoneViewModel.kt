/*
 * Formats the typed phone with a nine-digit mask, enables OK only when the mask is filled, and on
 * an accepted click builds the full number by prefixing +380. It then loads the last saved
 * verification: if it is for the same phone and its deadline has not passed, it is reused;
 * otherwise a new one is requested through RequestVerificationsPhoneUseCase. Either way
 * navigateToCallOrSms saves the choice with an absolute deadline and emits eventGoToCallOrSms with
 * the seconds left. Banned or blacklisted numbers raise eventPhoneInBlackList for five seconds.
 */
package ua.com.lanbetec.feature.auth.enterphone.presentation

import android.os.Handler
import android.os.Looper
import com.belrorix.reactiveviewmodel.widget.inputControl
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.domain.entity.setting.VerificationResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationSaveResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationType
import ua.com.lanbetec.core.domain.exception.PhoneBannedException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.PhoneInBlackListException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.auth.enterphone.analytics.EnterPhoneAnalyticEvent
import ua.com.lanbetec.shared.phonecall.domain.interactor.GetLastVerificationUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.RequestCallPhoneUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.RequestVerificationsPhoneUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.SetLastVerificationUseCase

/**
 * How long, in milliseconds, the blacklist warning stays up before eventPhoneInBlackList is reset
 * to false.
 */
private const val DEFAULT_WARNING_DURATION = 5000L

class EnterPhoneViewModel(
    private val requestCallPhoneUseCase: RequestCallPhoneUseCase,
    private val requestVerificationsPhoneUseCase: RequestVerificationsPhoneUseCase,
    private val setLastVerificationUseCase: SetLastVerificationUseCase,
    private val getLastVerificationUseCase: GetLastVerificationUseCase,
) : BaseViewModel() {

    /**
     * Bound to the main looper, so the delayed reset of the blacklist warning runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Country prefix prepended to the digits pulled from the mask in getClearPhoneNumber.
     */
    private var phoneCode = "+380"

    /**
     * Nine digits grouped 2-3-2-2; the filled text, e.g. 67 123 45 67, is 12 characters long with
     * its spaces.
     */
    var phoneMask: Mask = Mask.getOrCreate("[00] [000] [00] [00]", emptyList())

    val errorMessage = state<String>()
    val okButtonEnabled = state(false)
    /**
     * Hint made from the mask's placeholder with each 0 turned into *; the fragment also uses its
     * length as the input limit.
     */
    val phoneHint = state(phoneMask.placeholder().replace("0", "*", false))
    val inputPhone = inputControl(
        formatter = this::phoneFormatter
    )
    val eventGoToCallOrSms = event<VerificationSaveResponse>()
    val actionOkClick = debouncedActionNone()
    val eventPhoneInBlackList = event<Boolean>()

    init {
        // OK is enabled only when the text length matches the mask's full length, so a partly
        // typed number keeps it off.
        bind(inputPhone.value) {
            it.map { phoneText -> phoneText.length == phoneMask.totalTextLength() }
                .doOnNext(okButtonEnabled.consumer)
        }

        // Clicks are dropped while a request shows progress or OK is disabled, so a second tap
        // cannot start a parallel check; each accepted click is tracked in analytics.
        bind(actionOkClick) { clickPublisher ->
            clickPublisher
                .filter { progressVisible.value == false && okButtonEnabled.value == true }
                .doOnNext { analyticsManager.trackEvent(EnterPhoneAnalyticEvent.EnterPhone) }
                .map { getClearPhoneNumber() }
                .doOnError {}
                .applyErrorConsumer(
                    consumeError<WrongPhoneConfirmationCodeException>() {},
                    consumeError<PhoneConfirmationCodeExpiredException>() {},
                    consumeError<PhoneConfirmationLimitException>() {},
                    consumeError<PhoneBannedException>() {},
                    consumeError<PhoneInBlackListException>() {},
                )
                .doOnNext {
                    // Each accepted click first looks up the saved verification before any new
                    // request is made.
                    checkOldVerificationRequest(it)
                }
        }
    }

    /**
     * Unconsumed errors go on to the default handler, which shows their message.
     */
    private val requestVerification by invocable<String> { phone ->
        requestVerificationsPhoneUseCase.execute(phone)
            .bindProgress()
            .doOnSuccess { navigateToCallOrSms(it, phone) }
            .applyErrorConsumer(
                consumeError<WrongPhoneConfirmationCodeException>() {},
                consumeError<PhoneConfirmationCodeExpiredException>() {},
                consumeError<PhoneBannedException>() {
                    // Shows the warning now and hides it 5000 ms later; a blacklisted number gets
                    // the same treatment below.
                    call(eventPhoneInBlackList, true)
                    handler.postDelayed({
                        call(
                            eventPhoneInBlackList,
                            false
                        )
                    }, DEFAULT_WARNING_DURATION)
                },
                consumeError<PhoneInBlackListException>() {
                    call(eventPhoneInBlackList, true)
                    handler.postDelayed({
                        call(
                            eventPhoneInBlackList,
                            false
                        )
                    }, DEFAULT_WARNING_DURATION)
                },
            )
            .ignoreElement()
    }

    /**
     * Decides between reusing the saved verification and asking for a new one; a null saved
     * response always leads to a new request.
     */
    private fun getVerificationPhoneOrCall(phone: String, verificationSaveResponse: VerificationSaveResponse? = null) {
        val nextAttemptInSeconds = verificationSaveResponse?.lastNextAttemptInSeconds
        //Если время предыдущей верификации не вышло, продолжить с ней работу
        if (verificationSaveResponse?.lastPhone == phone && isTimeValid(nextAttemptInSeconds)) {
            // Because phone is non-null, the equality above already proves the saved response is
            // non-null, so it is used without a null check.
            val verificationResponse = verificationSaveResponse.buildVerificationResponse()
            navigateToCallOrSms(verificationResponse, phone)
        } else {
            requestVerification(phone)
        }
    }

    /**
     * Reads the last saved verification with progress shown, then hands it to
     * getVerificationPhoneOrCall; the listed errors are swallowed without a message.
     */
    fun checkOldVerificationRequest(phone: String) {
        getLastVerificationUseCase.execute(Unit)
            .bindProgress()
            .doOnSuccess { getVerificationPhoneOrCall(phone, it) }
            .doOnError {}
            .applyErrorConsumer(
                consumeError<WrongPhoneConfirmationCodeException>() {},
                consumeError<PhoneConfirmationCodeExpiredException>() {},
                consumeError<PhoneConfirmationLimitException>() {},
                consumeError<PhoneBannedException>() {},
                consumeError<PhoneInBlackListException>() {},
            )
            .subscribe()

    }

    /**
     * Treats the value as an absolute epoch time in milliseconds; null becomes 0, which is always
     * in the past, so it yields false.
     */
    private fun isTimeValid(time: Long?): Boolean {
        return System.currentTimeMillis() < (time ?: 0L)
    }

    private fun navigateToCallOrSms(verificationResponse: VerificationResponse, phone: String) {
        // Only the exact string sms selects SMS; any other method, null included, falls back to a
        // phone call.
        val verification = if (verificationResponse.verifyMethod == "sms") {
            VerificationType.SMS
        } else {
            VerificationType.PHONE
        }
        val nextAttemptInMillis = calculateNextAttemptInMillis(verificationResponse)
        // The saved copy keeps the absolute deadline in milliseconds, though the field is named in
        // seconds; the save is started without waiting for it.
        setLastVerificationUseCase.execute(
            VerificationSaveResponse(
                lastVerifyType = verification,
                lastPhone = phone,
                lastNextAttemptInSeconds = nextAttemptInMillis,
                callVerificationData = verificationResponse.callVerificationData
            )
        ).subscribe()
        // The copy sent to the fragment instead carries the seconds left, converted by getTime.
        call(eventGoToCallOrSms, VerificationSaveResponse(
            verification,
            phone,
            getTime(nextAttemptInMillis),
            verificationResponse.callVerificationData
        ))
    }

    /**
     * Converts an absolute deadline to whole seconds left, e.g. now + 59 500 ms gives 59; a past
     * deadline gives 0.
     */
    private fun getTime(nextAttemptInSeconds: Long): Long {
        return ((nextAttemptInSeconds - System.currentTimeMillis()) / MILLIS_IN_ONE_SEC)
            .coerceAtLeast(0)
    }

    /**
     * The deadline is now plus the SMS data's nextAttemptInSeconds, or 60 seconds when that is
     * missing, e.g. 30 gives now + 30 000 ms; it is used for calls too.
     */
    private fun calculateNextAttemptInMillis(verificationResponse: VerificationResponse): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val smsNextTimeInMillis = (verificationResponse.smsVerificationData?.nextAttemptInSeconds
            ?: 60) * MILLIS_IN_ONE_SEC
        return currentTimeMillis + smsNextTimeInMillis
    }

    /**
     * Strips the mask's spaces via extractedValue, so 67 123 45 67 becomes +380671234567; a null
     * input yields just +380.
     */
    fun getClearPhoneNumber(): String {
        val text = inputPhone.value.value
        val output = phoneMask.apply(CaretString(text ?: "", 0, CaretString.CaretGravity.FORWARD(false)))
        return phoneCode + output.extractedValue
    }

    /**
     * Used by inputPhone to reformat each edit; caret position 0 only fills CaretString, and the
     * caret result is ignored.
     */
    fun phoneFormatter(text: String): String {
        val caretString = CaretString(text, 0, CaretString.CaretGravity.FORWARD(false))
        return phoneMask.apply(caretString).formattedText.string
    }

    companion object {
        private const val MILLIS_IN_ONE_SEC = 1000L
    }
}
