/*
 * An OkHttp interceptor that turns failed HTTP responses into typed exceptions. It also reports
 * whether the server can be reached. Any response, whatever its status, publishes true. A
 * connection-level IOException publishes the error and then false. Status 403 becomes an auth
 * exception, 503 a technical-work exception, and other codes a validation exception, each decoded
 * from the body where possible.
 */
package ua.com.lanbetec.data.remote.api

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParseException

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Response

import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiErrorResponse
import ua.com.lanbetec.core.data.remote.api.entity.common.TechnicalWorkResponse
import ua.com.lanbetec.core.data.remote.api.exception.TransportApiException
import ua.com.lanbetec.core.data.remote.api.exception.ValidationApiException
import ua.com.lanbetec.core.domain.exception.AppAuthException
import ua.com.lanbetec.core.domain.exception.AppTechnicalWorkException
import ua.com.lanbetec.core.domain.provider.NetworkConnectionStateProvider

class ErrorHandlerInterceptor(
    private val gson: Gson,
) : Interceptor, NetworkConnectionStateProvider {

    /**
     * BehaviorSubject replays the latest value to new subscribers. toSerialized allows onNext from
     * several OkHttp threads at once.
     */
    private val networkStateSubject: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()
    private val networkErrorSubject: Subject<IOException> = BehaviorSubject.create<IOException>().toSerialized()
    override val networkAvailableState: Observable<Boolean> = networkStateSubject
    override val networkError: Observable<IOException> = networkErrorSubject

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val response = chain.proceed(chain.request())
            // Any reply, including 4xx or 5xx, shows that the host could be reached.
            networkStateSubject.onNext(true)
            // getError returns an IOException, so the throw lands in the catch below. None of the
            // four types matches it, so it is rethrown without changing the network state.
            response.takeIf { it.isSuccessful } ?: throw getError(response)
        } catch (e: IOException) {
            // Only these failures to connect or get an answer mark the network as down. Other
            // IOExceptions, such as a dropped stream, pass through unreported.
            if (e is SocketTimeoutException
                || e is UnknownHostException
                || e is ConnectException
                || e is NoRouteToHostException
            ) {
                networkErrorSubject.onNext(e)
                networkStateSubject.onNext(false)
            }
            throw e
        }
    }

    private fun getError(response: Response): IOException {
        Log.e("HTTP ERROR", response.toString())
        return when (response.code) {
            403 -> {
                // This branch never reads the body, so it is closed here to release the
                // connection.
                response.body?.close()
                AppAuthException()
            }
            // If the body does not decode, a 503 falls back to a plain transport exception with
            // the code and message.
            503 -> response.parseBody(TechnicalWorkResponse::class.java)?.let {
                AppTechnicalWorkException(it.retryAt)
            } ?: TransportApiException(
                response.code,
                response.message,
            )

            else -> {
                response.parseBody(ApiErrorResponse::class.java)?.let {
                    // The title and detail are joined by a newline to form the exception message.
                    ValidationApiException(ApiError(it.violations), "${it.title}\n${it.detail}")
                } ?: TransportApiException(
                    response.code,
                    response.message,
                )
            }
        }
    }

    /**
     * Null for a null or empty body, and for one that is not JSON, such as a proxy's HTML page.
     */
    private fun <T> Response.parseBody(type: Class<T>): T? = try {
        // string() reads the whole body and consumes it, so each response can be parsed only once.
        gson.fromJson(body?.string(), type)
    } catch (e: JsonParseException) {
        null
    }

}
