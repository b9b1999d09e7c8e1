/*
 * Retrofit interface for trips. It lists a user's trips one page at a time and fetches the current
 * trips or a single trip. It also creates, cancels and deletes trips, adds extra cost, estimates
 * and compares prices, requests a cost hint, and triggers an external sync. Several of these
 * return the updated TripInfo. Others are Completable and report only success or failure.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.data.remote.api.entity.trip.CancelTripBody
import ua.com.lanbetec.core.data.remote.api.entity.trip.CompareCostBody
import ua.com.lanbetec.core.data.remote.api.entity.trip.CreateTripBody
import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.RecommendCost
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParamsDtoIn

interface LanbetecTripApi {

    /**
     * Callers that leave out page and perPage get page 1 with 20 trips.
     */
    @WithCity @GET("trips")
    fun getUserTrips(@Query("userId") askingUserId: Int,
                     @Query("page") page: Int = 1,
                     @Query("perPage") perPage: Int = 20): Single<List<TripInfo>>

    @GET("trips/{id}")
    fun getTripInfo(@Path("id") tripId: Int): Single<TripInfo>

    @POST("trips") @WithCity
    fun postTrip(@Body requestBody: CreateTripBody): Single<TripInfo>

    @PUT("trips/{tripId}/cancel")
    fun cancelTrip(@Path("tripId") tripId: Int,
                   @Body body: CancelTripBody): Completable

    @DELETE("trips/{tripId}")
    fun deleteTrip(@Path("tripId") tripId: Int): Completable

    @GET("trips/current")
    fun getCurrentTrips(): Single<List<TripInfo>>

    /**
     * The extra cost is placed in the URL path, not in a body. For example, tripId 7 with
     * additionalCost 15 goes to trips/7/cost/additional/15.
     */
    @PUT("trips/{tripId}/cost/additional/{additionalCost}")
    fun addAdditionalCostToTrip(@Path("tripId") tripId: Int,
                                @Path("additionalCost") additionalCost: Int): Single<TripInfo>

    @WithCity @PUT("trips/estimate")
    fun estimateTrip(@Body tripParams: TripParamsDtoIn): Single<List<EstimateInfo>>

    @WithCity @PUT("trips/compare")
    fun compareCost(@Body requestBody: CompareCostBody): Single<CompareCostResult>

    /**
     * A GET with a Completable result, so any response body is discarded.
     */
    @GET("trips/{tripId}/external-sync")
    fun externalSync(@Path("tripId") tripId: Int): Completable

    @GET("trips/{tripId}/costHint")
    fun getRecommendCost(@Path("tripId") id: Int): Single<RecommendCost>

}
