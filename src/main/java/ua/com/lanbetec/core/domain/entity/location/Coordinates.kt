/*
 * Parcelable latitude/longitude pair with a (0, 0) EMPTY sentinel, conversions to and from Google
 * Maps LatLng, and straight-line distance in meters.
 */
package ua.com.lanbetec.core.domain.entity.location

import android.location.Location
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coordinates(val lat: Double, val lng: Double) : Parcelable {

    companion object {
        val EMPTY = Coordinates(0.0, 0.0)
    }
}

fun Coordinates.distanceTo(dest: Coordinates): Float {
    // Both points unset: no distance
    if (lat == 0.0 && lng == 0.0 && dest.lat == 0.0 && dest.lng == 0.0) return 0f
    // distanceBetween writes the distance in meters into results[0], so one slot suffices.
    val results = FloatArray(1)
    Location.distanceBetween(lat, lng, dest.lat, dest.lng, results)
    return results[0]
}


val Coordinates.asLatLng: LatLng get() = LatLng(lat, lng)
val LatLng.asCoordinates: Coordinates get() = Coordinates(latitude, longitude)

/**
 * Uses exact equality, so a real point at (0.0, 0.0) also counts as empty.
 */
fun Coordinates.isEmpty() = this == Coordinates.EMPTY
