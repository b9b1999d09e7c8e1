/*
 * Builds the Retrofit instance used for API calls. It parses JSON with the Gson instance it is
 * given and returns calls as RxJava 3 types. All traffic goes through an OkHttp client that
 * carries the header and error interceptors.
 */
package ua.com.lanbetec.data.remote.api

import android.content.Context

import com.google.gson.Gson

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun buildRetrofit(
    apiAddress: String,
    gson: Gson,
    errorHandler: Interceptor,
    headerInterceptor: Interceptor,
    appContext: Context,
): Retrofit =
    Retrofit.Builder()
        .baseUrl(apiAddress)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(buildHttpClient(appContext, errorHandler, headerInterceptor))
        .build()

private fun buildHttpClient(
    appContext: Context,
    errorHandler: Interceptor,
    headerInterceptor: Interceptor,
): OkHttpClient {
    // The header interceptor is added first, so it runs first: it finishes the request before the
    // error handler sends it. Errors from the error handler pass back out through the header
    // interceptor.
    val builder = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .addInterceptor(errorHandler)

    return builder.build()
}
