package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.domain.provider.NetworkConnectionStateProvider
import ua.com.lanbetec.data.remote.api.ErrorHandlerInterceptor

internal object NetworkConnectionStateProviderDefinition : (Scope, ParametersHolder) -> NetworkConnectionStateProvider {

    // The error handler interceptor also serves as the network connection state provider
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkConnectionStateProvider {
        // This lookup uses LOCAL_DATA_LAYER, not DATA_LAYER, so the interceptor must be registered
        // under that qualifier or resolution fails.
        return scope.get<ErrorHandlerInterceptor>(LOCAL_DATA_LAYER)
    }

}
