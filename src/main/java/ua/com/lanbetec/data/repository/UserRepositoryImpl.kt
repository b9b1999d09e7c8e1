/*
 * Implements the user repository on top of four remote APIs, two settings stores and an auth data
 * holder. Sign-in first obtains a device init id, which waits for a non-empty FCM token and
 * registers it with the server. It then exchanges the phone number plus an SMS code or call id for
 * a token, and stores that token with the user id, the phone and the analytics user id. Most
 * remote calls read the user id from AuthDataHolder, so they use whatever the last sign-in stored.
 * Verification state lives in TempSettings behind small Single/Completable wrappers that touch
 * settings only when subscribed. Phone and auth calls pass through applyErrorModifier so callers
 * see domain exceptions.
 */
package ua.com.lanbetec.data.repository

import android.content.Context
import android.util.Log
import android.widget.Toast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import java.util.concurrent.TimeUnit
import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.common.extension.andReturnS
import ua.com.lanbetec.core.common.extension.observeOnIO
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecAuthApi
import ua.com.lanbetec.core.data.remote.api.LanbetecNotificationApi
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi
import ua.com.lanbetec.core.data.remote.api.LanbetecUserApi
import ua.com.lanbetec.core.data.remote.api.entity.auth.Credentials
import ua.com.lanbetec.core.data.remote.api.entity.auth.CredentialsUsingPhone
import ua.com.lanbetec.core.data.remote.api.entity.auth.InitRequestBody
import ua.com.lanbetec.core.data.remote.api.entity.auth.Phone
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.entity.user.ChangePhoneBody
import ua.com.lanbetec.core.data.remote.api.entity.user.toUserProfileBody
import ua.com.lanbetec.core.data.remote.api.exception.hasApiError
import ua.com.lanbetec.core.domain.entity.asOptional
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.place.PlaceAttribute
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.entity.setting.CallVerificationData
import ua.com.lanbetec.core.domain.entity.setting.VerificationResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationSaveResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationType
import ua.com.lanbetec.core.domain.entity.trip.NotificationInfo
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.user.LastNotification
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.entity.user.UserProfileInfo
import ua.com.lanbetec.core.domain.exception.ConfirmationCodeLimitException
import ua.com.lanbetec.core.domain.exception.InvalidPhoneNumberException
import ua.com.lanbetec.core.domain.exception.PhoneBannedException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationCodeExpiredException
import ua.com.lanbetec.core.domain.exception.PhoneConfirmationLimitException
import ua.com.lanbetec.core.domain.exception.PhoneInBlackListException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.feature.settings.TempSettings

class UserRepositoryImpl(
    private val authDataHolder: AuthDataHolder,
    private val authApi: LanbetecAuthApi,
    private val userApi: LanbetecUserApi,
    private val tripApi: LanbetecTripApi,
    private val notificationApi: LanbetecNotificationApi,
    private val mainSettings: MainSettings,
    private val tempSettings: TempSettings,
    private val analyticsManager: AnalyticsManager,
    private val appContext: Context
) : UserRepository {

    /**
     * Returns the stored init id, or registers a new one with the server; callers such as both
     * sign-in methods chain on it, so login cannot proceed until this resolves.
     */
    override fun initId(): Single<UUID> {
        // The settings value is read at subscription time, not when initId() is called, so a later
        // subscription sees an id saved by an earlier one.
        return Single.fromCallable { mainSettings.initId.value }.flatMap {
            if (it.isNotNull) {
                Single.just(it.valueNonNull)
            } else {
                // Waits for the first non-empty FCM token; if the flowable ends without one,
                // toSingle fails with NoSuchElementException and the whole chain errors.
                mainSettings.fcmToken.valueFlowable
                    .observeOnIO()
                    .filter { token ->
                        token.isNotEmpty()
                    }
                    .firstElement()
                    .toSingle()
                    .flatMap { fcmPushToken ->
                        val uuid = UUID.randomUUID()
                        // A fresh random UUID is made on each attempt and saved only after init
                        // completes, so a failed init leaves nothing stored and the next call
                        // tries with a new UUID.
                        authApi.init(uuid, InitRequestBody(fcmPushToken))
                            .doOnComplete {
                                mainSettings.initId.value = uuid.asOptional()
                            }
                            .andReturnS(uuid)
                    }
            }
        }
    }

    /**
     * Defer builds the request at subscription, so each resubscription sends a new SMS request.
     */
    override fun requestSmsCode(fullPhoneNumber: String): Single<Long> {
        return Single.defer { getSmsCode(fullPhoneNumber) }
            .applyErrorModifier()
            .doOnSuccess {
                // Stores an absolute deadline, e.g. a reply of 60 seconds at time T ms gives T +
                // 60000, which getSmsTimerValue later turns back into remaining seconds.
                tempSettings.nextTimeRequestSmsCode.value = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(it)
            }
    }

    override fun requestPhoneCall(fullPhoneNumber: String): Single<String> {
        return Single.defer { getPhoneCall(fullPhoneNumber) }
            .applyErrorModifier()
            .doOnSuccess { }
    }

    override fun checkPhoneVerificationStatus(verificationId: String): Single<Boolean> {
        return Single.defer { getVerificationStatus(verificationId) }
            .applyErrorModifier()
            .doOnSuccess { }
    }

    /**
     * The request is built only after initId emits, so the init UUID sent with the credentials is
     * the one saved in settings.
     */
    override fun registerOrSignIn(fullPhoneNumber: String, smsCode: String): Single<UserInfo> {
        val sih = initId().flatMap { uuid ->
            authApi.registerOrLogin(Credentials(fullPhoneNumber, smsCode, uuid))
        }
        return sih.applyErrorModifier()
            .doOnSuccess {
                // Side effects run before mapping to the user, so by the time subscribers get the
                // UserInfo the token, phone and analytics id are already stored.
                authDataHolder.set(it.user.id, it.accessToken)
                mainSettings.userPhone.value = it.user.phone
                analyticsManager.setUserId(it.user.id.toString())
            }
            .map { it.user }
    }

    /**
     * Same flow as registerOrSignIn but with call verification; callId fills two fields of
     * CredentialsUsingPhone and the UUID is sent as a string.
     */
    override fun registerOrSignInWithCall(fullPhoneNumber: String, callId: String): Single<UserInfo> {
        val sih = initId().flatMap { uuid ->
            authApi.registerOrLoginUsingCallVerification(
                CredentialsUsingPhone(
                    fullPhoneNumber,
                    "android",
                    uuid.toString(),
                    callId,
                    callId
                )
            )
        }
        return sih.applyErrorModifier()
            .doOnSuccess {
                // Stores the session exactly as the SMS flow does, so later calls that read
                // authDataHolder.userId work the same after either login path.
                authDataHolder.set(it.user.id, it.accessToken)
                mainSettings.userPhone.value = it.user.phone
                analyticsManager.setUserId(it.user.id.toString())
            }
            .doOnError {  }
            .map { it.user }
    }

    override fun getVerification(phone: String): Single<VerificationResponse> {
        return authApi
            .getVerification(Phone(phone))
            .applyErrorModifier()
    }

    override fun getUserInfo(): Single<UserInfo> {
        // authDataHolder.userId is read when getUserInfo() is called, not at subscription, so a
        // Single created before sign-in carries the old id.
        return userApi.getUserInfo(authDataHolder.userId)
            .doOnSuccess {
                analyticsManager.setUserId(it.id.toString())
            }
    }

    override fun updateProfile(profile: UserProfileInfo): Completable {
        return userApi.updateUserProfile(authDataHolder.userId, profile.toUserProfileBody())
            .ignoreElement()
    }

    /**
     * Read-modify-write: fetches the current profile, sets only the policy flag and sends the
     * whole profile back, so every other field is resent as the server returned it.
     */
    override fun acceptPolicy(): Completable {
        return getUserInfo().map {
            it.copy(isPolicyAccepted = true)
        }.flatMapCompletable {
            updateProfile(it)
        }
    }

    override fun getTopPlaces(): Single<List<AutoCompletePlaceInfo>> {
        // Asks for at most five top places for the current user.
        return userApi.getTopPlaces(authDataHolder.userId, 5)
    }

    override fun changePhone(newPhone: String, smsCode: String): Completable {
        // On success the phone stored in settings is replaced with the one the server returns, not
        // the newPhone argument.
        return userApi.changePhone(ChangePhoneBody(newPhone, smsCode))
            .applyErrorModifier()
            .doOnSuccess { mainSettings.userPhone.value = it.phone }
            .ignoreElement()
    }

    override fun deleteProfile(userId: Int): Completable {
        return userApi.deleteProfile(userId)
    }

    /**
     * Each trip is copied so its params carry PaymentDetails built from the trip's payment type
     * and card id; a null card id becomes -1.
     */
    override fun getTripHistory(page: Int, perPage: Int): Single<List<TripInfo>> {
        return tripApi.getUserTrips(authDataHolder.userId, page, perPage)
            .map { list ->
                list.map {
                    it.copy(
                        params = it.params.copy(
                            paymentDetails = PaymentDetails(it.paymentType, it.paymentCardId ?: -1)
                        )
                    )
                }
            }
    }

    override fun getNotificationHistory(page: Int, perPage: Int): Single<List<NotificationInfo>> {
        return notificationApi.getUserNotification(authDataHolder.userId, page, perPage)
    }

    override fun readNotificationHistory(): Completable {
        return notificationApi.markAsReadNotification()
    }

    override fun getLastNotification(): Maybe<LastNotification> {
        // Filtering makes the Maybe complete empty when the response is unsuccessful or has no
        // body, so the later !! only sees non-null bodies.
        return userApi.getLastNotification(authDataHolder.userId)
            .filter {
                it.isSuccessful && it.body() != null
            }
            .map {
                it.body()!!
            }
    }

    override fun markNotificationUsed(id: Int): Completable {
        return userApi.markNotificationUsed(authDataHolder.userId)
    }

    /**
     * Loads all options and emits the first whose type matches; if none matches, the Maybe
     * completes empty instead of failing.
     */
    override fun getOption(optionType: UserOptionType): Maybe<UserOption> {
        return getOptions().flatMapMaybe {
            val option = it.firstOrNull { option ->
                option.userOption == optionType
            }
            if (option != null) {
                Maybe.just(option)
            } else {
                Maybe.empty()
            }
        }
    }

    override fun saveOption(option: UserOption): Completable {
        return userApi.saveOption(authDataHolder.userId, option)
    }

    /**
     * Converts the stored deadline to whole seconds left, truncating: 1500 ms left gives 1, and a
     * deadline already passed gives a negative value, clamped to 0.
     */
    override fun getSmsTimerValue(): Single<Long> = Single.fromCallable {
        val cur = TimeUnit.MILLISECONDS.toSeconds(
            tempSettings.nextTimeRequestSmsCode.value - System.currentTimeMillis()
        )
        if (cur <= 0) {
            0
        } else {
            cur
        }
    }

    /**
     * Returns the phone saved by the last sign-in or phone change.
     */
    override fun getSelfPhone(): Single<String> = Single.fromCallable {
        mainSettings.userPhone.value
    }

    /**
     * The setters below write settings only when the Completable is subscribed; building one
     * without subscribing changes nothing.
     */
    override fun setCurrentRegion(region: Region): Completable = Completable.fromAction {
        tempSettings.cityId.value = region.id
    }

    override fun setLastVerificationType(setLastVerificationType: VerificationType) = Completable.fromAction {
        tempSettings.lastVerificationType.value = setLastVerificationType.stringType
    }

    override fun setLastPhone(phone: String) = Completable.fromAction {
        tempSettings.lastNumberForVerification.value = phone
    }

    override fun setNextTimeRequestVerificationAuth(nextTimeRequestVerificationAuth: Long): Completable = Completable.fromAction {
        tempSettings.nextTimeRequestVerificationAuth.value = nextTimeRequestVerificationAuth
    }

    override fun setCallVerificationData(callVerificationData: String): Completable = Completable.fromAction {
        tempSettings.lastCallVerificationData.value = callVerificationData
    }

    override fun setFavoritePlace(placeId: Long, placeAttribute: PlaceAttribute): Completable {
        return userApi.setFavoritePlace(placeId, placeAttribute)
    }

    /**
     * Only the stored string "sms" maps to SMS; any other stored value yields PHONE.
     */
    override fun getLastVerificationType(): Single<VerificationType> = Single.fromCallable {
        if (tempSettings.lastVerificationType.value == "sms")VerificationType.SMS
        else VerificationType.PHONE
    }

    override fun getLastPhone(): Single<String> = Single.fromCallable {
        tempSettings.lastNumberForVerification.value
    }

    override fun getNextTimeRequestVerificationAuth(): Single<Long> = Single.fromCallable {
        tempSettings.nextTimeRequestVerificationAuth.value
    }

    override fun getCallVerificationData(): Single<String> = Single.fromCallable {
        tempSettings.lastCallVerificationData.value
    }

    /**
     * Subscribes all four settings readers and combines their values into one response once each
     * has emitted; an error from any one fails the whole zip.
     */
    override fun getVerificationSaveResponse(): Single<VerificationSaveResponse> {
        return Single.zip(
            getLastVerificationType(),
            getLastPhone(),
            getNextTimeRequestVerificationAuth(),
            getCallVerificationData(),
            {type, lastPhone, nextAuth, callData ->
                VerificationSaveResponse(type, lastPhone, nextAuth, CallVerificationData(callData))
            })
    }

    /**
     * distinctUntilChanged emits only on login-state transitions: replacing one non-empty token
     * with another emits nothing new.
     */
    override fun getAuthorizationState(): Observable<Boolean> =
        authDataHolder.accessTokenObservable.map { it.isNotEmpty() }.distinctUntilChanged()

    /**
     * Requests a test SMS code and shows it in a long Toast; the Toast is posted to the main
     * thread because doOnSuccess may run on a network thread.
     */
    private fun getDebugSmsCode(fullPhoneNumber: String): Single<Long> {
        return authApi.requestSmsCodeTest(Phone(fullPhoneNumber))
            .doOnSuccess {
                AndroidSchedulers.mainThread().scheduleDirect {
                    Log.e("TAG", "getDebugSmsCode: code received")
                    Toast.makeText(appContext, "Code: ${it.code}", Toast.LENGTH_LONG).show()
                }
            }
            .map { it.nextAttemptInSeconds }
    }

    /**
     * Only the wait before the next attempt is kept from the response, in seconds.
     */
    private fun getSmsCode(fullPhoneNumber: String): Single<Long> {
        return authApi.requestSmsCode(Phone(fullPhoneNumber))
            .map { it.nextAttemptInSeconds }
    }

    /**
     * Returns the call confirmation id, which a caller can pass to registerOrSignInWithCall as
     * callId.
     */
    private fun getPhoneCall(fullPhoneNumber: String): Single<String> {
        return authApi.requestPhoneCall(Phone(fullPhoneNumber))
            .map { it.callPhoneConfirmationId }
    }

    /**
     * Maps the status response to its canBeUsed flag.
     */
    private fun getVerificationStatus(verificationId: String): Single<Boolean> {
        Log.d("startVerificationCheck", "startVerificationCheck: 44444444444444445")
        return authApi.requestVerificationStatus(verificationId)
            .map { it.canBeUsed }
    }

    /**
     * The user id is read when getOptions() is called, which in getOption is at the time
     * getOption() itself is called.
     */
    private fun getOptions() = userApi.getOptions(authDataHolder.userId)

    // Maps known API errors to domain exceptions; other errors pass through unchanged.
    private fun <T> Single<T>.applyErrorModifier() = onErrorResumeNext { error ->
        val newError = when {
            // Conditions are checked top to bottom and the first match wins, so an error that
            // carries both a phone property error and an error code becomes
            // InvalidPhoneNumberException.
            error.hasApiError(ApiError.PropertyPath.PHONE) -> InvalidPhoneNumberException()
            error.hasApiError(ApiError.ErrorCode.CONFIRMATION_CODE_RATE_LIMIT) -> ConfirmationCodeLimitException()
            error.hasApiError(ApiError.ErrorCode.PHONE_CONFIRMATION_RATE_LIMIT) -> PhoneConfirmationLimitException()
            error.hasApiError(ApiError.ErrorCode.WRONG_PHONE_CONFIRMATION_CODE) -> WrongPhoneConfirmationCodeException()
            error.hasApiError(ApiError.ErrorCode.PHONE_CONFIRMATION_CODE_EXPIRED) -> PhoneConfirmationCodeExpiredException()
            error.hasApiError(ApiError.ErrorCode.PHONE_BANNED) -> PhoneBannedException()
            // Both blacklist codes, for the user and for the user's IP, map to the same
            // PhoneInBlackListException.
            error.hasApiError(ApiError.ErrorCode.USER_IN_LANBETEC_BLACK_LIST) -> PhoneInBlackListException()
            error.hasApiError(ApiError.ErrorCode.USER_IP_IN_BLACK_LIST) -> PhoneInBlackListException()
            else -> error
        }
        // The chain always ends in an error here, either the mapped one or the original; a success
        // value passes through without reaching this block.
        Single.error<T>(newError)
    }
}
