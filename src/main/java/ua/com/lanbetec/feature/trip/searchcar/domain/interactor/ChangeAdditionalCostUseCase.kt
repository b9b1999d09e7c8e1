/*
 * Adds an extra cost to a trip. It passes the trip id and amount straight to the repository's
 * addCost Completable, and the executors go to the base class.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class ChangeAdditionalCostUseCase
constructor(
        executors: Executors,
        private val tripRepository: TripRepository
) : BaseCompletableUseCase<ChangeAdditionalCostUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Completable {
        return tripRepository.addCost(params.tripId, params.additionalCost)
    }

    // The Float amount is passed on unchanged, with no rounding here.
    data class Params(val tripId: Int, val additionalCost: Float)
}
