/*
 * Builds the TripRepository for Koin as a TripRepositoryImpl that receives the trip REST API, the
 * web socket client, the main settings and the shared Gson.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi
import ua.com.lanbetec.core.data.remote.ws.LanbetecWebSocketClient
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.data.repository.TripRepositoryImpl
import ua.com.lanbetec.feature.settings.MainSettings
import com.google.gson.Gson

internal object TripRepositoryDefinition : (Scope, ParametersHolder) -> TripRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): TripRepository {
        // Three of the four dependencies use the DATA_LAYER qualifier, but MainSettings is fetched
        // unqualified, and a missing binding for any of them makes Koin fail when the repository
        // is first requested.
        return TripRepositoryImpl(
            scope.get(LanbetecTripApi::class, DATA_LAYER, null),
            scope.get(LanbetecWebSocketClient::class, DATA_LAYER, null),
            scope.get(MainSettings::class, null, null),
            scope.get(Gson::class, DATA_LAYER, null)
        )
    }
}
