/*
 * Koin definition for LanbetecPlacesApi: it asks the scope for the DATA_LAYER Retrofit and lets
 * Retrofit generate the service.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecPlacesApi

internal object LanbetecPlacesApiDefinition : (Scope, ParametersHolder) -> LanbetecPlacesApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecPlacesApi {
        // The qualifier must match the one the Retrofit is registered with, or get throws.
        return scope.get<Retrofit>(DATA_LAYER).create(LanbetecPlacesApi::class.java)
    }

}
