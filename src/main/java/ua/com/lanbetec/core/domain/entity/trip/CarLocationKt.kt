/*
 * Adds extension properties that turn a CarLocation's latitude and longitude into domain
 * Coordinates or a Google Maps LatLng, building a new object on every access.
 */
@file:JvmName("CarLocationKt")

package ua.com.lanbetec.core.domain.entity.trip

import com.google.android.gms.maps.model.LatLng
import ua.com.lanbetec.core.domain.entity.location.Coordinates

val CarLocation.coordinates: Coordinates
    get() = Coordinates(lat, lng)

val CarLocation.position: LatLng
    get() = LatLng(lat, lng)
