package ua.com.lanbetec.core.data.remote.api.entity.trip

import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason

/**
 * Request body for cancel trip request
 */
data class CancelTripBody(
    /**
     * Cancel reason
     */
    val tripCancellationReason: TripCancellationReason,

    /**
     * Optional message
     */
    val message: String?
)
