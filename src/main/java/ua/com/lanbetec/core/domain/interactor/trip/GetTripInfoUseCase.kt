/*
 * Fetches the TripInfo for one trip id as a Single by passing the id straight to
 * TripRepository.getTripInfo.
 */
package ua.com.lanbetec.core.domain.interactor.trip

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class GetTripInfoUseCase(
    executors: Executors,
    private val tripRepository: TripRepository
) : BaseSingleUseCase<TripInfo, Int>(executors) {

    /**
     * params is the trip id, and the repository's Single is returned as is, so its errors reach
     * the subscriber unchanged.
     */
    override fun buildUseCase(params: Int): Single<TripInfo> =
            tripRepository.getTripInfo(params)
}
