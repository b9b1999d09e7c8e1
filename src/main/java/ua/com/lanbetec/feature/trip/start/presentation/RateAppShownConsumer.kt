/*
 * Tracks the app-rating dialog view event each time it receives a Disposable, as a subscribe
 * callback would pass one; the Disposable itself is ignored.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.start.analytics.TripStartAnalyticEvent

internal class RateAppShownConsumer(private val viewModel: TripStartViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        with(viewModel) {
            analyticsManager.trackEvent(TripStartAnalyticEvent.AppRatingDialogView)
        }
    }
}
