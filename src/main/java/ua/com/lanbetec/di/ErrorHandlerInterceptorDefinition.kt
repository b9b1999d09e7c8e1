/*
 * Builds the ErrorHandlerInterceptor for the Koin container, passing it the Gson registered under
 * the DATA_LAYER qualifier rather than any Gson bound with another qualifier.
 */
package ua.com.lanbetec.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.data.remote.api.ErrorHandlerInterceptor

internal object ErrorHandlerInterceptorDefinition : (Scope, ParametersHolder) -> ErrorHandlerInterceptor {
    override fun invoke(scope: Scope, it: ParametersHolder): ErrorHandlerInterceptor {
        return ErrorHandlerInterceptor(scope.get(Gson::class, DATA_LAYER, null))
    }
}
