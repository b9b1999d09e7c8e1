/*
 * Logs the user-cancel-trip analytics event for each cancel reason received. The reason's contents
 * are not read, so every reason yields the same event.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripReason
import ua.com.lanbetec.feature.trip.searchcar.analytics.TripSearchCarAnalyticEvent

internal class CancelReasonTracker(private val model: TripSearchCarViewModel) : Consumer<CancelTripReason> {
	override fun accept(it: CancelTripReason) {
		model.analyticsManager.trackEvent(TripSearchCarAnalyticEvent.UserCancelTrip)
	}
}
