/*
 * Koin definition that turns the DATA_LAYER-qualified Retrofit instance into a
 * LanbetecNotificationApi implementation and ignores any parameters.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecNotificationApi

internal object LanbetecNotificationApiDefinition : (Scope, ParametersHolder) -> LanbetecNotificationApi {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecNotificationApi {
        // Retrofit.create builds a proxy from the interface's annotations, so base URL and
        // converters come from that Retrofit.
        return scope.get<Retrofit>(DATA_LAYER).create(LanbetecNotificationApi::class.java)
    }

}
