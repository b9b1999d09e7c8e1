/*
 * Hands each last notification it receives to the view model's voteForTrip callable.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.core.domain.entity.user.LastNotification

class VoteForTripConsumer(private val viewModel: TripStartViewModel) : Consumer<LastNotification> {

    override fun accept(it: LastNotification) = viewModel.voteForTrip.invoke(it)
}
