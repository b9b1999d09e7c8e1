/*
 * Supplies Koin with the LocationRepository as a LocationRepositoryImpl built from the places API
 * and the preferences API, both looked up under the DATA_LAYER qualifier.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecPlacesApi
import ua.com.lanbetec.core.data.remote.api.LanbetecPreferencesApi
import ua.com.lanbetec.core.domain.repository.LocationRepository
import ua.com.lanbetec.data.repository.LocationRepositoryImpl

internal object LocationRepositoryDefinition : (Scope, ParametersHolder) -> LocationRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): LocationRepository {
        // Code that asks for LocationRepository receives this implementation, and the two APIs
        // must be passed in this order, places first.
        return LocationRepositoryImpl(
            scope.get(LanbetecPlacesApi::class, DATA_LAYER, null),
            scope.get(LanbetecPreferencesApi::class, DATA_LAYER, null)
        )
    }
}
