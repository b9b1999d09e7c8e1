/*
 * Resolves Coordinates to a PlaceInfo by delegating directly to LocationRepository; the Executors
 * go to the base single use case.
 */
package ua.com.lanbetec.domain.interactor.location

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.LocationRepository

class GetPlaceInfoByCoordinatesUseCase(
    executors: Executors,
    private val locationRepository: LocationRepository
) : BaseSingleUseCase<PlaceInfo, Coordinates>(executors) {

    /**
     * The result and any error come straight from the repository's Single, with no transformation.
     */
    override fun buildUseCase(params: Coordinates): Single<PlaceInfo> {
        return locationRepository.getPlaceInfo(params)
    }
}
