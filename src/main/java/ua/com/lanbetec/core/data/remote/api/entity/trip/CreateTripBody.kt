package ua.com.lanbetec.core.data.remote.api.entity.trip

import ua.com.lanbetec.core.domain.entity.trip.TripParamsDtoIn

/**
 * [CreateTripBody] is a data class that represents a request body for creating a trip.
 *
 * @property taxiProviderId ID of the selected taxi provider
 * @property notificationToken Push notification token
 * @property trip Trip parameters
 * @property deviceId Device ID
 */
data class CreateTripBody(
    val taxiProviderId: Int,
    val notificationToken: String,
    val trip: TripParamsDtoIn,
    val deviceId: Int = 0
)
