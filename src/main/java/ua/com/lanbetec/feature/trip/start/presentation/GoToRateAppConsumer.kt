/*
 * Ignores the Boolean it receives and passes the view model's eventGoToRateApp to its call method.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

class GoToRateAppConsumer(private val viewModel: TripStartViewModel) : Consumer<Boolean> {

    override fun accept(it: Boolean) = viewModel.call(viewModel.eventGoToRateApp)
}
