/*
 * Picks the analytics event for a cost change: UserChangeTripCost when the flag is true, otherwise
 * UserChangeTripCostAfter. It then records that event through the view model's analytics manager.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.searchcar.analytics.TripSearchCarAnalyticEvent

internal class CostChangeTracker(private val model: TripSearchCarViewModel) : Consumer<Boolean> {
	override fun accept(isFirst: Boolean) {
		val event = if (isFirst) {
			TripSearchCarAnalyticEvent.UserChangeTripCost
		} else {
			TripSearchCarAnalyticEvent.UserChangeTripCostAfter
		}
		model.analyticsManager.trackEvent(event)
	}
}
