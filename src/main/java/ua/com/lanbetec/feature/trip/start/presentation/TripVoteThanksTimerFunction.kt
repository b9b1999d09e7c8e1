/*
 * Turns each Boolean, which is ignored, into a five-second timer that shows the thanks dialog on
 * subscription and dismisses it once the timer completes, errors or is disposed.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

internal class TripVoteThanksTimerFunction(
        private val viewModel: TripStartViewModel
) : Function<Boolean, ObservableSource<Long>> {
    override fun apply(t: Boolean): ObservableSource<Long> = Observable.timer(5, TimeUnit.SECONDS)
            .doOnSubscribe(TripVoteThanksShownConsumer(viewModel))
            .doFinally {
                viewModel.dialogTripVoteThanks.dismiss()
            }
}
