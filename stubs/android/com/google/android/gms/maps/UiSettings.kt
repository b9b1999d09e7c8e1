// Stand-in for the Maps SDK's UiSettings (play-services-maps), because the map renderer can't run here and this
// package replaces the whole SDK. It keeps the switches the app sets.
package com.google.android.gms.maps

class UiSettings {
    var isCompassEnabled = true
    var isRotateGesturesEnabled = true
    var isZoomControlsEnabled = false
    var isTiltGesturesEnabled = true
    var isMapToolbarEnabled = true
}
