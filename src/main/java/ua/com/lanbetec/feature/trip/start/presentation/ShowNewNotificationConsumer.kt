/*
 * Forwards the Boolean it receives, true or false, as the payload of eventShowNewNotification
 * through the view model's call.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

class ShowNewNotificationConsumer(private val viewModel: TripStartViewModel) : Consumer<Boolean> {

    override fun accept(it: Boolean) = viewModel.call(viewModel.eventShowNewNotification, it)
}
