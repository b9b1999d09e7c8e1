/*
 * Ignores the Boolean and invokes the view model's rateApp callable with Unit.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

class RateAppConsumer(private val viewModel: TripStartViewModel) : Consumer<Boolean> {

    override fun accept(it: Boolean) = viewModel.rateApp.invoke(Unit)
}
