/*
 * Supplies Koin's NetworkStateProvider by calling NetworkStateService.create with the Android
 * context, which must already be registered in Koin or the androidContext lookup throws.
 */
package ua.com.lanbetec.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.domain.provider.NetworkStateProvider
import ua.com.lanbetec.data.remote.api.NetworkStateService

internal object NetworkStateProviderDefinition : (Scope, ParametersHolder) -> NetworkStateProvider {
    override fun invoke(scope: Scope, it: ParametersHolder): NetworkStateProvider {
        return NetworkStateService.create(scope.androidContext())
    }
}
