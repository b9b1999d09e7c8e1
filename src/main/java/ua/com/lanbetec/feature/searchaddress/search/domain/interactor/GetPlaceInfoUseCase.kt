/*
 * Loads the PlaceInfo for a string parameter through LocationRepository, as a Single run by
 * BaseSingleUseCase on the given Executors.
 */
package ua.com.lanbetec.feature.searchaddress.search.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.LocationRepository

class GetPlaceInfoUseCase(
        executors: Executors,
        private val locationRepository: LocationRepository
) : BaseSingleUseCase<PlaceInfo, String>(executors) {

    /**
     * The parameter is passed to getPlaceInfo unchanged.
     */
    override fun buildUseCase(params: String): Single<PlaceInfo> = locationRepository.getPlaceInfo(params)
}
