package ua.com.lanbetec.di

import android.content.Context
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.data.remote.api.ErrorHandlerInterceptor
import ua.com.lanbetec.data.remote.api.HeaderInterceptor
import ua.com.lanbetec.data.remote.api.buildRetrofit

internal class RetrofitDefinition(
    private val apiDomain: String,
    private val apiPath: String
) : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, it: ParametersHolder): Retrofit {
        val context = scope.androidContext()
        // The stored server URL, when set, replaces the configured domain; the API path follows it.
        // This is plain concatenation with no separator. A domain "h" and path "/v1/" give
        // "h/v1/", so the path must bring its own slashes.
        val baseUrl = "${scope.storedServerUrl() ?: apiDomain}$apiPath"
        // Gson comes from DATA_LAYER, but both interceptors must be registered under
        // LOCAL_DATA_LAYER or lookup fails.
        return buildRetrofit(
            baseUrl,
            scope.get(Gson::class, DATA_LAYER, null),
            scope.get(ErrorHandlerInterceptor::class, LOCAL_DATA_LAYER, null),
            scope.get(HeaderInterceptor::class, LOCAL_DATA_LAYER, null),
            context
        )
    }
}

/**
 * The server URL saved by the server-URL dialog, or null when none is set. This file name and key
 * must match where MainSettingsImpl stores it.
 */
internal fun Scope.storedServerUrl(): String? = androidContext()
    .getSharedPreferences("main_settings", Context.MODE_PRIVATE)
    .getString("MainSettingsImpl.SERVER_URL", "")
    ?.takeIf { it.isNotBlank() }
