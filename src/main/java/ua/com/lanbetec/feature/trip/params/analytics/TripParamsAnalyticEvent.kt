/*
 * A closed set of trip-parameter analytic events, each a singleton that hands its fixed event name
 * to SimpleAnalyticEvent.
 */
package ua.com.lanbetec.feature.trip.params.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class TripParamsAnalyticEvent(
    eventName: String,
) : SimpleAnalyticEvent(eventName) {

    object AddStop : TripParamsAnalyticEvent("add_end_address")
    object ChangeAddressFrom : TripParamsAnalyticEvent("change_from_address")

}
