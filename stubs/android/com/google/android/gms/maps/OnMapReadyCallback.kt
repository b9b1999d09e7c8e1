// Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps), because the map renderer can't run here and
// this package replaces the whole SDK.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
