/*
 * Loads the regions available at the given coordinates and, when the coordinates equal
 * Coordinates.EMPTY, marks as selected the region whose id matches the stored city. The
 * withLocation flag picks which repository call runs, and the selection pass happens only after
 * that call succeeds.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.CoordinatesWithLocation
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.LocationRepository
import ua.com.lanbetec.feature.settings.TempSettings

class GetAvailableRegionsUseCase(
    executors: Executors,
    internal val tempSettings: TempSettings,
    private val locationRepository: LocationRepository
) : BaseSingleUseCase<List<Region>, CoordinatesWithLocation>(executors) {

    override fun buildUseCase(params: CoordinatesWithLocation): Single<List<Region>> =
        if (params.withLocation) {
            locationRepository.getAvailableRegions(params.coordinates)
        } else {
            locationRepository.getAvailableRegionsWithoutLocale(params.coordinates)
        }.flatMap {
            // With real coordinates, the list passes through unchanged and keeps any isSelected
            // flags the repository set.
            if (params.coordinates != Coordinates.EMPTY) {
                Single.fromCallable {
                    it
                }
            } else {
                // The city id is read when the repository emits, so a later city change does not
                // affect this result.
                val currentCityId = tempSettings.cityId.value
                Single.fromCallable {
                    it.map { region ->
                        region.copy(isSelected = region.id == currentCityId)
                    }
                }
            }
        }
}
