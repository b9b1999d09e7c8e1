/*
 * Routes a trip to one of two screens by its status: PRE_ORDER trips go to eventGoToSearchCar, and
 * every other status goes to eventGoToActiveTrip.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType

internal class TripInfoConsumer(private val viewModel: TripStartViewModel) : Consumer<TripInfo> {
    override fun accept(tripInfo: TripInfo) {
        if (tripInfo.status == TripStatusType.PRE_ORDER) {
            viewModel.call(viewModel.eventGoToSearchCar, tripInfo)
        } else {
            viewModel.call(viewModel.eventGoToActiveTrip, tripInfo)
        }
    }
}
