/*
 * Retrofit interface for phone verification and sign-in, used before the user has a token, so
 * every call is marked NoAuth. Verification can go by SMS code or by phone call. The call flow
 * starts with requestPhoneCall, polls requestVerificationStatus with the returned id, and then
 * calls registerOrLoginUsingCallVerification. The SMS and code route ends in registerOrLogin. Both
 * sign-in calls return a UserToken and are the only ones here tagged WithLocale. init sends a PUT
 * keyed by a UUID, which Retrofit writes into the path as its string form. Completable results
 * only report success or error.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ua.com.lanbetec.core.data.remote.api.annotation.NoAuth
import ua.com.lanbetec.core.data.remote.api.annotation.WithLocale
import ua.com.lanbetec.core.data.remote.api.entity.auth.Credentials
import ua.com.lanbetec.core.data.remote.api.entity.auth.CredentialsUsingPhone
import ua.com.lanbetec.core.data.remote.api.entity.auth.InitRequestBody
import ua.com.lanbetec.core.data.remote.api.entity.auth.Phone
import ua.com.lanbetec.core.data.remote.api.entity.auth.ResponsePhoneCallId
import ua.com.lanbetec.core.data.remote.api.entity.auth.ResponseSmsCode
import ua.com.lanbetec.core.data.remote.api.entity.auth.ResponseVerificationStatus
import ua.com.lanbetec.core.data.remote.api.entity.auth.SmsCode
import ua.com.lanbetec.core.data.remote.api.entity.auth.UserToken
import ua.com.lanbetec.core.domain.entity.setting.VerificationResponse

interface LanbetecAuthApi {

    @NoAuth @POST("phones/verification")
    fun getVerification(@Body phone: Phone): Single<VerificationResponse>

    @NoAuth @WithLocale @POST("registerOrLogin")
    fun registerOrLogin(@Body credentials: Credentials): Single<UserToken>

    @NoAuth @PUT("init/{initId}")
    fun init(@Path("initId") initId: UUID, @Body body: InitRequestBody): Completable

    @NoAuth @WithLocale @POST("register-or-login-using-call-verification")
    fun registerOrLoginUsingCallVerification(@Body credentials: CredentialsUsingPhone): Single<UserToken>

    @NoAuth @POST("phones/verification/via-call")
    fun requestPhoneCall(@Body phone: Phone): Single<ResponsePhoneCallId>

    @NoAuth @GET("phones/verification/via-call/{id}")
    fun requestVerificationStatus(@Path("id") verificationId: String): Single<ResponseVerificationStatus>

    @NoAuth @POST("phones/send/code")
    fun requestSmsCode(@Body phone: Phone): Single<ResponseSmsCode>

    @NoAuth @POST("phones/send/code/test")
    fun requestSmsCodeTest(@Body phone: Phone): Single<SmsCode>

}
