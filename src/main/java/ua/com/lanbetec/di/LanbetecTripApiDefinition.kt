/*
 * Supplies Koin with a LanbetecTripApi implementation generated by Retrofit's create from the
 * Retrofit bound under DATA_LAYER, so it shares that Retrofit's base URL, converters and
 * interceptors.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi

internal object LanbetecTripApiDefinition : (Scope, ParametersHolder) -> LanbetecTripApi {
    override fun invoke(scope: Scope, it: ParametersHolder): LanbetecTripApi {
        return scope.get<Retrofit>(DATA_LAYER, null).create(LanbetecTripApi::class.java)
    }
}
