/*
 * Passes each trip status emitted by the stream to the view model's handleTripStatus unchanged.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.trip.TripStatus

class TripStatusHandler(
        private val viewModel: TripSearchCarViewModel
) : Consumer<TripStatus> {

    override fun accept(it: TripStatus) = viewModel.handleTripStatus(it)
}
