/*
 * Places a trip order only after a price check. compareCost runs first, and its result decides
 * whether the order is posted or the chain fails.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CostChangedByProviderException

class CreateTripOrderUseCase constructor(
        executors: Executors,
        private val tripRepository: TripRepository
) : BaseSingleUseCase<TripInfo, CreateTripOrderUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Single<TripInfo> {
        // postTrip runs only inside flatMap, so it never starts before compareCost has emitted a
        // result.
        return tripRepository.compareCost(params.baseCost, params.providerId, params.tripParams)
                .flatMap {
                    // A changed price ends the chain with CostChangedByProviderException, which
                    // holds the comparison, and nothing is posted. Otherwise the trip params are
                    // copied with additionalCost set from the comparison; toInt truncates toward
                    // zero, so 12.9 becomes 12.
                    if (it.isPriceChanged) {
                        Single.error(CostChangedByProviderException(it))
                    } else tripRepository.postTrip(
                        params.providerId,
                        params.tripParams.copy(
                            additionalCost = it.additionalCost.toInt()
                        )
                    )
                }
    }

    data class Params(val baseCost: Float, val providerId: Int, val tripParams: TripParams)
}
