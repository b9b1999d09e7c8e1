/*
 * Forwards each Unit event to the view model's watchActiveTrips, ignoring the event itself.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class WatchActiveTripsConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.watchActiveTrips(Unit)
    }}
