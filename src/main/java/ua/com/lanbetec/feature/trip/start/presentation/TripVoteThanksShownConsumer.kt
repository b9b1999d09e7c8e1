/*
 * Shows the trip-vote thanks dialog with Unit whenever it receives a Disposable;
 * TripVoteThanksTimerFunction attaches it through doOnSubscribe.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class TripVoteThanksShownConsumer(private val viewModel: TripStartViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.dialogTripVoteThanks.show(Unit)
    }
}
