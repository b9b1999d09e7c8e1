/*
 * Adds headers to every outgoing request. Some are fixed: app version, advertising id, platform
 * and user agent. Others depend on annotations on the Retrofit interface method that made the
 * request. The auth token is required unless the method has NoAuth. City and locale are added only
 * for WithCity and WithLocale. Token, city and locale are read again on each request, while the
 * advertising id is fetched once and cached.
 */
package ua.com.lanbetec.data.remote.api

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.annotation.NoAuth
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.data.remote.api.annotation.WithLocale
import ua.com.lanbetec.core.domain.exception.AppAuthException
import ua.com.lanbetec.feature.settings.TempSettings

private const val HEADER_AUTH_TOKEN = "X-USER-AUTH-TOKEN"

private const val HEADER_CITY_ID = "X-REGION-ID"
private const val HEADER_LOCALE = "X-LOCALE"
private const val HEADER_APP_VERSION = "X-APP-VERSION"
private const val HEADER_APP_ADVERTS_ID = "X-APP-ADID"
private const val HEADER_PLATFORM = "X-PLATFORM"
private const val PLATFORM = "Android"
private const val HEADER_USER_AGENT = "User-Agent"
private const val USER_AGENT = "platform:mobile"

class HeaderInterceptor(
    appContext: Context,
    private val appVersionCode: String,
    private val authDataHolder: AuthDataHolder,
    private val tempSettings: TempSettings,
) : Interceptor {

    /**
     * A weak reference keeps the interceptor from holding the Context. If the Context is collected
     * before the first lookup, the id comes out null and the fallback is used.
     */
    internal val appContextRef = WeakReference(appContext)

    companion object {
        private const val UNKNOWN_ADVERTISING = "Unknown"
    }

    // Resolved once; any failure or timeout falls back to UNKNOWN_ADVERTISING
    private val advertisingId by lazy {
        // The first request to reach this lazy value blocks its thread for up to 4,500 ms while
        // the id is fetched on the IO dispatcher. Later requests reuse the cached result.
        runBlocking {
            val idRequest = CoroutineScope(Dispatchers.IO).async {
                appContextRef.get()?.let {
                    AdvertisingIdClient.getAdvertisingIdInfo(it).id
                }
            }
            runCatching {
                withTimeoutOrNull(4_500L) {
                    idRequest.await()
                }
            }.getOrNull() ?: UNKNOWN_ADVERTISING
        }
    }
    private val accessToken get() = authDataHolder.accessToken
    /**
     * The city is read for each request, so a change applies to the next call.
     */
    private val cityId get() = tempSettings.cityId.value.toString()
    private val locale get() = Locale.getDefault().language

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // The request fails before any network call when the token is null or empty. Since
        // intercept runs before the error handler, this failure does not touch the network state.
        if (!chain.hasAnnotation<NoAuth>()) {
            (accessToken?.takeIf { it.isNotEmpty() })?.let {
                builder.addHeader(HEADER_AUTH_TOKEN, it)
            } ?: throw AppAuthException()
        }

        if (chain.hasAnnotation<WithCity>()) {
            builder.addHeader(HEADER_CITY_ID, cityId)
        }

        if (chain.hasAnnotation<WithLocale>()) {
            builder.addHeader(HEADER_LOCALE, locale)
        }

        // These four headers are added to every request, annotated or not.
        builder.addHeader(HEADER_APP_VERSION, appVersionCode)
            .addHeader(HEADER_APP_ADVERTS_ID, advertisingId)
            .addHeader(HEADER_PLATFORM, PLATFORM)
            .addHeader(HEADER_USER_AGENT, USER_AGENT)
        return chain.proceed(builder.build())
    }

    private inline fun <reified A : Annotation> Interceptor.Chain.hasAnnotation(): Boolean = hasAnnotationInternal(this, A::class.java)

    /**
     * Retrofit tags each request with an Invocation that holds the interface method. A request
     * without that tag counts as having no annotations, so it still needs a token.
     */
    private fun hasAnnotationInternal(
        chain: Interceptor.Chain,
        annotationType: Class<out Annotation>,
    ) = (chain.request().tag(Invocation::class.java))?.method()?.isAnnotationPresent(annotationType) ?: false
}
