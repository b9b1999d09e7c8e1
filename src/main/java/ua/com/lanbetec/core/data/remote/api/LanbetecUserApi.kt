/*
 * Retrofit interface for user account calls keyed by user id. It covers the profile, the WebSocket
 * connection data, the last notification, deleting the account, changing the phone number, top
 * places, favourite place attributes, and per-user options. The profile and phone updates return
 * the updated UserInfo.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.data.remote.api.entity.user.ChangePhoneBody
import ua.com.lanbetec.core.data.remote.api.entity.user.UserProfileBody
import ua.com.lanbetec.core.data.remote.api.entity.user.WebSocketConnectionData
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.place.PlaceAttribute
import ua.com.lanbetec.core.domain.entity.user.LastNotification
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.entity.user.UserOption

interface LanbetecUserApi {

    @GET("users/{userId}")
    fun getUserInfo(@Path("userId") id: Int): Single<UserInfo>

    @GET("users/{userId}/ws")
    fun getWebSocketConnectionInfo(@Path("userId") userId: Int): Single<WebSocketConnectionData>

    /**
     * The result is wrapped in Response, so the Single emits for any HTTP status and fails only on
     * transport or conversion errors. Callers must check isSuccessful and handle a null body.
     */
    @POST("users/{userId}/last-notification")
    fun getLastNotification(@Path("userId") userId: Int): Single<Response<LastNotification>>

    @PUT("users/{userId}/notifications/cancel")
    fun markNotificationUsed(@Path("userId") userId: Int): Completable

    @DELETE("users/{userId}")
    fun deleteProfile(@Path("userId") userId: Int): Completable

    @PUT("users/{userId}")
    fun updateUserProfile(@Path("userId") userId: Int, @Body userProfile: UserProfileBody): Single<UserInfo>

    @POST("users/phone/change")
    fun changePhone(@Body changePhoneRequestBody: ChangePhoneBody): Single<UserInfo>

    /**
     * The limit is a path segment, not a query. With the default it becomes
     * users/{userId}/top-places/20.
     */
    @GET("users/{userId}/top-places/{limit}") @WithCity
    fun getTopPlaces(@Path("userId") userId: Int, @Path("limit") top: Int = 20): Single<List<AutoCompletePlaceInfo>>

    /**
     * PATCH sends only the PlaceAttribute body for the place with this Long id. The path carries
     * no user id.
     */
    @PATCH("users/place/{placeId}/attr")
    fun setFavoritePlace(@Path("placeId") placeId: Long, @Body placeAttribute: PlaceAttribute): Completable

    @GET("users/{userId}/options")
    fun getOptions(@Path("userId") userId: Int): Single<List<UserOption>>

    @PUT("users/{userId}/option")
    fun saveOption(@Path("userId") userId: Int, @Body option: UserOption): Completable

}
