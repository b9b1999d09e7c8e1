/*
 * Analytic events for the active trip, each a singleton object with a fixed event name.
 */
package ua.com.lanbetec.feature.trip.active.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class TripActiveAnalyticEvent(eventName: String) : SimpleAnalyticEvent(eventName) {
    object FinishedOrder : TripActiveAnalyticEvent("finished_order")
    object UserCancelActiveTrip : TripActiveAnalyticEvent("user_cancel_active_trip")
}
