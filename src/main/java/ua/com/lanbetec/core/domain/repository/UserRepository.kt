/*
 * Contract for the signed-in user's data and for phone-based sign-in. It covers the profile and
 * trip history, favourite places, region, notifications, policy acceptance and typed options. The
 * sign-in part runs in this order: get a verification, request an SMS code or a phone call, then
 * call registerOrSignIn or registerOrSignInWithCall with the code or the call id, which returns
 * UserInfo. Stored state used between steps includes the last phone number, the last verification
 * type, call verification data and the next time a request is allowed, each with a setter and a
 * getter.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.place.PlaceAttribute
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.entity.setting.VerificationResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationSaveResponse
import ua.com.lanbetec.core.domain.entity.setting.VerificationType
import ua.com.lanbetec.core.domain.entity.trip.NotificationInfo
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.user.LastNotification
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.entity.user.UserProfileInfo

interface UserRepository {
    // ### Profile ### //
    fun getUserInfo(): Single<UserInfo>
    fun deleteProfile(userId: Int): Completable
    fun updateProfile(profile: UserProfileInfo): Completable
    /**
     * Pages are requested by page and perPage, the same scheme getNotificationHistory uses.
     */
    fun getTripHistory(page: Int, perPage: Int): Single<List<TripInfo>>

    // ### Choice favorite place ### //
    fun getTopPlaces(): Single<List<AutoCompletePlaceInfo>>
    /**
     * The place id here is a Long, not the String id that LocationRepository uses.
     */
    fun setFavoritePlace(placeId: Long, placeAttribute: PlaceAttribute): Completable

    // ### User region ### //
    fun setCurrentRegion(region: Region): Completable

    // ### Notifications ### //
    fun getNotificationHistory(page: Int, perPage: Int): Single<List<NotificationInfo>>
    fun markNotificationUsed(id: Int): Completable
    fun readNotificationHistory(): Completable
    /**
     * A Maybe, so it may complete with no notification instead of emitting one.
     */
    fun getLastNotification(): Maybe<LastNotification>

    // ### User configs ### //
    fun acceptPolicy(): Completable

    // ### Auth ### //
    fun getAuthorizationState(): Observable<Boolean>
    /**
     * Emits a UUID for this installation or session.
     */
    fun initId(): Single<UUID>
    fun getCallVerificationData(): Single<String>
    fun setCallVerificationData(lastCallVerificationData: String): Completable
    fun getSmsTimerValue(): Single<Long>
    fun getNextTimeRequestVerificationAuth(): Single<Long>
    fun setNextTimeRequestVerificationAuth(nextTimeRequestVerificationAuth: Long): Completable
    fun getVerification(phone: String): Single<VerificationResponse>
    fun getSelfPhone(): Single<String>
    /**
     * Checks by the verificationId string and emits whether the phone is verified.
     */
    fun checkPhoneVerificationStatus(verificationId: String): Single<Boolean>
    /**
     * Emits a Long after the SMS request, while getSmsTimerValue also exposes a Long timer value.
     */
    fun requestSmsCode(fullPhoneNumber: String): Single<Long>
    /**
     * Emits a String that registerOrSignInWithCall later takes as its callId.
     */
    fun requestPhoneCall(fullPhoneNumber: String): Single<String>
    fun registerOrSignInWithCall(fullPhoneNumber: String, callId: String): Single<UserInfo>
    fun registerOrSignIn(fullPhoneNumber: String, smsCode: String): Single<UserInfo>
    /**
     * This needs an SMS code just as sign-in does, and completes without returning user data.
     */
    fun changePhone(newPhone: String, smsCode: String): Completable
    fun getVerificationSaveResponse(): Single<VerificationSaveResponse>

    // ## Verification type ## //

    fun setLastVerificationType(setLastVerificationType: VerificationType): Completable
    fun getLastVerificationType(): Single<VerificationType>

    // ## Last phone ## //

    fun setLastPhone(phone: String): Completable
    fun getLastPhone(): Single<String>

    // ## Options ## //
    fun saveOption(option: UserOption): Completable
    /**
     * A Maybe, so it completes empty when no option of this type has been saved.
     */
    fun getOption(optionType: UserOptionType): Maybe<UserOption>
}
