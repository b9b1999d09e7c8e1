package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives location access states: while the view model's isFirst flag is false, it moves the map
 * to the user's location; then it sets the flag to true.
 */
class MoveToMyLocationConsumer(private val viewModel: TripStartViewModel) : Consumer<LocationAccessState> {

    override fun accept(it: LocationAccessState) {
        if (!viewModel.isFirst) viewModel.call(viewModel.eventMoveToMyLocation)
        viewModel.isFirst = true
    }
}
