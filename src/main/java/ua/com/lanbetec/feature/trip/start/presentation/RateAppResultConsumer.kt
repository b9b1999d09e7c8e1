/*
 * Handles the rate-app dialog result: an accept tracks the successful-rating event and then fires
 * eventGoToRateApp, while a cancel only tracks the unsuccessful-rating event.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.start.analytics.TripStartAnalyticEvent

internal class RateAppResultConsumer(private val viewModel: TripStartViewModel) : Consumer<DialogResult> {
    override fun accept(result: DialogResult?) {
        with(viewModel) {
            if (result == DialogResult.Accept) {
                analyticsManager.trackEvent(TripStartAnalyticEvent.SuccessfulAppRatingDialog)
                eventGoToRateApp.call()
            } else if (result == DialogResult.Cancel) {
                analyticsManager.trackEvent(TripStartAnalyticEvent.UnsuccessfulAppRatingDialog)
            }
        }
    }
}
