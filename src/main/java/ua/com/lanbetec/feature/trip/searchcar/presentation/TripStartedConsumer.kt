/*
 * Once a trip is created, stores its id, base cost, additional cost and cost-change flag in the
 * view model and recomputes the total.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.canChangeCost

class TripStartedConsumer(
        private val viewModel: TripSearchCarViewModel
) : Consumer<TripInfo> {

    override fun accept(tripInfo: TripInfo) {
        with(viewModel) {
            currentTripId = tripInfo.id
            baseCost = baseCost.copy(tripInfo.baseCost)
            tripParams = tripParams.copy(additionalCost = tripInfo.params.additionalCost)
            canChangeCost.setValue(tripInfo.canChangeCost)
            // The total is recomputed only after both cost fields hold the trip's values.
            touchTotalCost()
            // Both follow-up calls use tripInfo.id, which was just stored as currentTripId.
            fetchRecommendCost(tripInfo.id)
            watchForSearch(tripInfo.id)
        }
    }
}
