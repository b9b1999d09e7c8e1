// Stand-in for the Maps SDK's LatLng (play-services-maps), because the map renderer can't run here and this package
// replaces the whole SDK. A point in degrees; android-maps-utils' SphericalUtil reads its two fields.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
