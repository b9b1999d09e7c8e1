/*
 * Pairs the chosen cancellation reason with optional free text from the user.
 */
package ua.com.lanbetec.core.view.dialog.canceltrip

import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason

data class CancelTripReason(
    val reason: TripCancellationReason,
    val message: String? = null
)
