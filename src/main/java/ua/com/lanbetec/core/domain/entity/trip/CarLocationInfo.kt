/*
 * Pairs a trip id with the current car location for that trip.
 */
package ua.com.lanbetec.core.domain.entity.trip

import com.google.gson.annotations.SerializedName

data class CarLocationInfo(
    @SerializedName("tripId") val tripId: Int,
    @SerializedName("location") val location: CarLocation
)
