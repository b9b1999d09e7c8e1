/*
 * Defines a closed set of analytic events for trip estimation, each a singleton object passing a
 * fixed event name to SimpleAnalyticEvent.
 */
package ua.com.lanbetec.feature.trip.estimate.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class TripEstimateAnalyticEvent(eventName: String) :
    SimpleAnalyticEvent(eventName) {

    object EstimateTrip : TripEstimateAnalyticEvent("calculate_trip")

    object ShowMakeOrderButton : TripEstimateAnalyticEvent("show_make_order_button")

    object ShowProviderDetails : TripEstimateAnalyticEvent("view_comments")


}
