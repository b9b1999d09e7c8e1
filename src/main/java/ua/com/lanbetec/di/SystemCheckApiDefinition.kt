/*
 * Koin definition that creates SystemCheckApi from the DATA_LAYER Retrofit and ignores any
 * parameters.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.SystemCheckApi

internal object SystemCheckApiDefinition : (Scope, ParametersHolder) -> SystemCheckApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SystemCheckApi {
        // Resolution throws if no Retrofit is registered under DATA_LAYER.
        return scope.get<Retrofit>(DATA_LAYER).create(SystemCheckApi::class.java)
    }

}
