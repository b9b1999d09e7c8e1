/*
 * Retrofit interface that loads preferences, optionally for a location.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import ua.com.lanbetec.core.data.remote.api.annotation.WithLocale
import ua.com.lanbetec.core.domain.entity.preferences.Preferences

interface LanbetecPreferencesApi {

    @WithLocale @GET("preferences")
    fun getPreferences(@Query("lat") lat: Double?,
                       @Query("lng") lng: Double?): Single<Preferences>

}
