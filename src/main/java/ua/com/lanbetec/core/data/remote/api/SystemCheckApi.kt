/*
 * Retrofit health-check call, made without auth, that reports whether the backend responds.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import ua.com.lanbetec.core.data.remote.api.annotation.NoAuth

interface SystemCheckApi {
    @NoAuth
    @GET("/system/health-check")
    fun check(): Single<Unit>
}
