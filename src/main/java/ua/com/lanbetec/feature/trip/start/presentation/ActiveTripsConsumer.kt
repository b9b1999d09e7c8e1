/*
 * Forwards each emitted list of active trips to the view model's updateActiveTrips, so an Rx
 * subscription feeds it directly.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.trip.TripInfo

internal class ActiveTripsConsumer(private val viewModel: TripStartViewModel) : Consumer<List<TripInfo>> {
    override fun accept(tripsInfo: List<TripInfo>) {
        viewModel.updateActiveTrips(tripsInfo)
    }

}
