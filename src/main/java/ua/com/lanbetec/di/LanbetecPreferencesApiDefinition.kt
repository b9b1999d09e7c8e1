/*
 * Supplies Koin with a LanbetecPreferencesApi generated by the Retrofit registered under
 * DATA_LAYER; the parameters holder is not read.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecPreferencesApi

internal object LanbetecPreferencesApiDefinition : (Scope, ParametersHolder) -> LanbetecPreferencesApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecPreferencesApi {
        // The service shares that Retrofit's base URL, client and converters with the other API
        // definitions using DATA_LAYER.
        return scope.get<Retrofit>(DATA_LAYER).create(LanbetecPreferencesApi::class.java)
    }

}
