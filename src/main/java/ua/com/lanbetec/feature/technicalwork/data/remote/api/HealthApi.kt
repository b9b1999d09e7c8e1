/*
 * Declares an unauthenticated GET to a caller-supplied absolute URL whose response body is
 * ignored.
 */
package ua.com.lanbetec.feature.technicalwork.data.remote.api

import io.reactivex.rxjava3.core.Single

import kotlin.Unit

import retrofit2.http.GET
import retrofit2.http.Url

import ua.com.lanbetec.core.data.remote.api.annotation.NoAuth

interface HealthApi{

    @GET
    @NoAuth
    fun checkHealth(@Url url: String): Single<Unit>
}
