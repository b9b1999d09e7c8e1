// Stand-in for the Maps SDK's CameraPosition (play-services-maps), because the map renderer can't run here and this
// package replaces the whole SDK. Where the camera looks and at which zoom.
package com.google.android.gms.maps.model

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {

    companion object {
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float): CameraPosition = CameraPosition(target, zoom)
    }
}
