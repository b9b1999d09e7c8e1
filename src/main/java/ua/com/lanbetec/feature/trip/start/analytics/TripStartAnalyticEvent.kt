/*
 * Defines the fixed set of trip-start analytics events as singleton objects, each passing its
 * constant event name to SimpleAnalyticEvent; the sealed parent allows exhaustive when checks.
 */
package ua.com.lanbetec.feature.trip.start.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class TripStartAnalyticEvent(eventName: String) : SimpleAnalyticEvent(eventName) {

    object AppRatingDialogView : TripStartAnalyticEvent("app_raiting_view")
    object CarFound : TripStartAnalyticEvent("car_found")
    object FinishedOrder : TripStartAnalyticEvent("finished_order")
    object SuccessfulAppRatingDialog : TripStartAnalyticEvent("successful_app_raiting")
    object UnsuccessfulAppRatingDialog : TripStartAnalyticEvent("unsuccessful_app_raiting")
}
