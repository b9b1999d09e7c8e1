/*
 * Supplies Koin with a LanbetecAuthApi implementation generated by Retrofit's create from the
 * Retrofit bound under DATA_LAYER, so it shares that Retrofit's base URL, converters and
 * interceptors.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecAuthApi

internal object LanbetecAuthApiDefinition : (Scope, ParametersHolder) -> LanbetecAuthApi {
    override fun invoke(scope: Scope, it: ParametersHolder): LanbetecAuthApi {
        return scope.get<Retrofit>(DATA_LAYER, null).create(LanbetecAuthApi::class.java)
    }
}
