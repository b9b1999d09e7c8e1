/*
 * Maps a car position from JSON through Gson. Latitude and longitude are required, while status,
 * bearing and speed may be absent.
 */
package ua.com.lanbetec.core.domain.entity.trip

import com.google.gson.annotations.SerializedName

data class CarLocation(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("status") val status: String?,
    @SerializedName("bearing") val bearing: Int?,
    @SerializedName("speed") val speed: Int?
)
