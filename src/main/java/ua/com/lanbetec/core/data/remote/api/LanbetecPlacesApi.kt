/*
 * Retrofit interface for place lookups: reverse geocoding a coordinate, fetching a place by its
 * id, and text search. All three are tagged WithLocale.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.data.remote.api.annotation.WithLocale
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

interface LanbetecPlacesApi {

    @GET("geocoding") @WithLocale
    fun getPlaceInfoByPoint(@Query("lat") lat: Double,
                            @Query("lng") lng: Double): Single<PlaceInfo>

    @GET("places/{placeId}") @WithLocale
    fun getPlaceInfo(@Path("placeId") placeId: String): Single<PlaceInfo>

    @WithLocale
    @WithCity
    @GET("places")
    fun findPlaces(@Query("query") query: String,
                   @Query("limit", ) limit: Int = 20): Single<List<AutoCompletePlaceInfo>>

}
