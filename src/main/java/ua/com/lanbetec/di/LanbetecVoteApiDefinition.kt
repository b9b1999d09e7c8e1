/*
 * Koin definition producing LanbetecVoteApi from the DATA_LAYER Retrofit instance, with parameters
 * ignored.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecVoteApi

internal object LanbetecVoteApiDefinition : (Scope, ParametersHolder) -> LanbetecVoteApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecVoteApi {
        // Resolution throws if the scope has no Retrofit under that qualifier.
        return scope.get<Retrofit>(DATA_LAYER).create(LanbetecVoteApi::class.java)
    }

}
