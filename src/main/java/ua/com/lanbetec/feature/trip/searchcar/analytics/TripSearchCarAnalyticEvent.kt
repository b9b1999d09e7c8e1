/*
 * Defines the closed set of analytic events for the car search flow. Each event is a singleton
 * object that passes its own fixed event name string to SimpleAnalyticEvent.
 */
package ua.com.lanbetec.feature.trip.searchcar.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

/**
 * Because the class is sealed, a when over these events can be exhaustive, so adding an object
 * means updating any such branches.
 */
sealed class TripSearchCarAnalyticEvent(name: String) : SimpleAnalyticEvent(name) {
    object AcceptRecommendedCost : TripSearchCarAnalyticEvent("accept_recommended_price")
    object CancelRecommendedCost : TripSearchCarAnalyticEvent("cancel_recommended_price")
    object ShowRecommendedPrice : TripSearchCarAnalyticEvent("show_recommended_price")
    object CarFound : TripSearchCarAnalyticEvent("car_found")
    object UserCancelTrip : TripSearchCarAnalyticEvent("user_cancel_trip")
    object UserChangeTripCost : TripSearchCarAnalyticEvent("user_change_trip_cost")
    object UserChangeTripCostAfter : TripSearchCarAnalyticEvent("user_change_trip_cost_after")
}
