package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives location access states and sets the view model's isFirst flag to true.
 */
class MoveToMyLocationConsumer(private val viewModel: TripStartViewModel) : Consumer<LocationAccessState> {

    override fun accept(it: LocationAccessState) {
        viewModel.isFirst = true
        if (!viewModel.isFirst) viewModel.call(viewModel.eventMoveToMyLocation)
    }
}
