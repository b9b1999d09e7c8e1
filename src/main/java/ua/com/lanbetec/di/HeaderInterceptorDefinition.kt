/*
 * Builds a HeaderInterceptor for Koin from the Android context, an app version code, the
 * AuthDataHolder registered under DATA_LAYER and an unqualified TempSettings.
 */
package ua.com.lanbetec.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.data.remote.api.HeaderInterceptor
import ua.com.lanbetec.feature.settings.TempSettings

/**
 * The version code is fixed when this definition is constructed, so every interceptor it creates
 * receives the same value.
 */
internal class HeaderInterceptorDefinition(
    private val appVersionCode: String
) : (Scope, ParametersHolder) -> HeaderInterceptor {
    override fun invoke(scope: Scope, it: ParametersHolder): HeaderInterceptor {
        // AuthDataHolder needs the DATA_LAYER qualifier here, but TempSettings is looked up with
        // none.
        return HeaderInterceptor(
            scope.androidContext(),
            appVersionCode,
            scope.get(AuthDataHolder::class, DATA_LAYER, null),
            scope.get(TempSettings::class, null, null)
        )
    }
}
