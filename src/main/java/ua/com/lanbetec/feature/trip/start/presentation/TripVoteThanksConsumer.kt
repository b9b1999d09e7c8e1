/*
 * Forwards each Unit event to the view model's showTripVoteThanksDialog, passing Unit straight
 * through.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class TripVoteThanksConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.showTripVoteThanksDialog(Unit)
    }}
