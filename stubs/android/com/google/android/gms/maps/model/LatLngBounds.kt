// Stand-in for the Maps SDK's LatLngBounds (play-services-maps), because the map renderer can't run here and this
// package replaces the whole SDK. The smallest box holding the points given to its Builder.
package com.google.android.gms.maps.model

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "No points included" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
