/*
 * Extension property that builds a new Coordinates from a Region's lat and lng on every read.
 */
@file:JvmName("RegionKt")

package ua.com.lanbetec.core.domain.entity.preferences

import ua.com.lanbetec.core.domain.entity.location.Coordinates

val Region.coordinates: Coordinates
    get() = Coordinates(lat, lng)
