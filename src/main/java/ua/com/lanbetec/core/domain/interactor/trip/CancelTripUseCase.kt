/*
 * Cancels a trip by passing the trip id, cancellation reason and optional message from Params to
 * TripRepository.cancelTrip as a single Completable.
 */
package ua.com.lanbetec.core.domain.interactor.trip

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class CancelTripUseCase(
    executors: Executors,
    private val tripRepository: TripRepository
) : BaseCompletableUseCase<CancelTripUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Completable =
            tripRepository.cancelTrip(params.tripId, params.reason, params.message)


    /**
     * message defaults to null, so callers may give only tripId and reason, and no field is
     * checked here before it reaches the repository.
     */
    data class Params(val tripId: Int, val reason: TripCancellationReason, val message: String? = null)
}
