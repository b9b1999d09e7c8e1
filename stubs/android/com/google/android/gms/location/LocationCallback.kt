// Stand-in for the fused location provider's LocationCallback and LocationResult (play-services-location), because
// the provider is a device service that can't run here.
package com.google.android.gms.location

import android.location.Location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) = Unit
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location get() = locations.last()
}
