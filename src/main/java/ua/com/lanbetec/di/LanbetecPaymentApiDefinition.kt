/*
 * Creates the LanbetecPaymentApi Retrofit service for Koin, resolving Retrofit under the
 * DATA_LAYER qualifier and ignoring parameters.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecPaymentApi

internal object LanbetecPaymentApiDefinition : (Scope, ParametersHolder) -> LanbetecPaymentApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecPaymentApi {
        // Resolution throws if no Retrofit is registered under the DATA_LAYER qualifier.
        return scope.get<Retrofit>(DATA_LAYER).create(LanbetecPaymentApi::class.java)
    }

}
