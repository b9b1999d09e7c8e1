/*
 * Pairs a map LatLngBounds box with a separately supplied center point.
 */
package ua.com.lanbetec.domain.entity.location

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class LocationBounds(val bounds: LatLngBounds, val center: LatLng)
