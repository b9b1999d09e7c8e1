/*
 * Retrofit interface that lists a user's notifications one page at a time and marks them as read.
 * Callers that leave out page and perPage get page 1 with 20 items.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.domain.entity.trip.NotificationInfo

interface LanbetecNotificationApi {

    @WithCity @GET("notifications")
    fun getUserNotification(@Query("userId") id: Int, @Query("page") page: Int = 1, @Query("perPage") perPage: Int = 20): Single<List<NotificationInfo>>

    @PUT("notifications/mark-as-read")
    fun markAsReadNotification(): Completable

}
