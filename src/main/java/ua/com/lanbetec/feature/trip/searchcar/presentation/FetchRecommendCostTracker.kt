/*
 * Logs an analytics event for the user's answer to the recommended-cost offer, with accepting and
 * cancelling each mapped to its own event.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.searchcar.analytics.TripSearchCarAnalyticEvent

class FetchRecommendCostTracker(
        private val viewModel: TripSearchCarViewModel
) : Consumer<AcceptRecommendResult> {

    override fun accept(it: AcceptRecommendResult) {
        // This when has no else branch, so a new AcceptRecommendResult subtype will not compile
        // here until it is mapped.
        val event = when(it) {
            is AcceptRecommendResult.Accept -> TripSearchCarAnalyticEvent.AcceptRecommendedCost
            is AcceptRecommendResult.Cancel -> TripSearchCarAnalyticEvent.CancelRecommendedCost
        }
        viewModel.analyticsManager.trackEvent(event)
    }
}
