/*
 * Reacts to the vote-for-trip dialog: only an accept fires eventGoToVoteTrip with the trip id
 * taken from the captured notification, and any other result does nothing.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.user.LastNotification

internal class VoteForTripResultConsumer(
        private val viewModel: TripStartViewModel,
        private val notification: LastNotification
) : Consumer<DialogResult> {
    override fun accept(result: DialogResult) {
        if (result == DialogResult.Accept) {
            with(viewModel) {
                eventGoToVoteTrip.call(notification.trip.id)
            }
        }
    }
}
