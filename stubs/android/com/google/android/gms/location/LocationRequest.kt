// Stand-in for the fused location provider's LocationRequest (play-services-location), because the provider is a
// device service that can't run here. How often and how precisely fixes are wanted.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var priority = PRIORITY_BALANCED_POWER_ACCURACY
        private set
    var interval = 3_600_000L
        private set
    var fastestInterval = 600_000L
        private set

    fun setPriority(priority: Int): LocationRequest = apply { this.priority = priority }

    fun setInterval(millis: Long): LocationRequest = apply { interval = millis }

    fun setFastestInterval(millis: Long): LocationRequest = apply { fastestInterval = millis }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
