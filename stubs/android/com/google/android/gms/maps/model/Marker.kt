// Stand-in for the Maps SDK's MarkerOptions and Marker (play-services-maps), because the map renderer can't run here
// and this package replaces the whole SDK. A marker is kept by its GoogleMap until it is removed.
package com.google.android.gms.maps.model

class MarkerOptions {
    internal var position: LatLng? = null
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var flat = false

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }

    fun anchor(u: Float, v: Float): MarkerOptions = apply { anchorU = u; anchorV = v }

    fun flat(flat: Boolean): MarkerOptions = apply { this.flat = flat }
}

class Marker(options: MarkerOptions, private val onRemove: (Marker) -> Unit) {
    var position: LatLng = requireNotNull(options.position) { "MarkerOptions has no position" }
    var rotation: Float = 0f
    val icon: BitmapDescriptor? = options.icon
    val isFlat: Boolean = options.flat

    fun remove() = onRemove(this)
}
