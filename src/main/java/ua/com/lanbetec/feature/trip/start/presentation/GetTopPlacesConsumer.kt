/*
 * Forwards each Unit event to the view model's getTopPlaces, ignoring the event itself.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class GetTopPlacesConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.getTopPlaces(Unit)
    }}
