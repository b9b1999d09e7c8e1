/*
 * Handles a my-location tap by setting flags and firing two events in order; isMyLocation is set
 * last and is read by MapStateConsumer to skip one other-city check.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class MyLocationClickConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.myLocationClick = true
        viewModel.search = false
        viewModel.call(viewModel.eventOnReceiveMyCoordinates)
        viewModel.call(viewModel.eventMoveToMyLocation)
        viewModel.isMyLocation = true
    }}
