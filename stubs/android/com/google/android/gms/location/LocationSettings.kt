// Stand-in for the fused location provider's settings types (play-services-location), because the provider is a
// device service that can't run here: the request, the response and the states it reports.
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>, val alwaysShow: Boolean) {

    class Builder {
        private val requests = ArrayList<LocationRequest>()
        private var alwaysShow = false

        fun addLocationRequest(request: LocationRequest): Builder = apply { requests += request }

        fun setAlwaysShow(show: Boolean): Builder = apply { alwaysShow = show }

        fun build() = LocationSettingsRequest(requests.toList(), alwaysShow)
    }
}

class LocationSettingsStates(val isLocationPresent: Boolean, val isLocationUsable: Boolean)

class LocationSettingsResponse(val locationSettingsStates: LocationSettingsStates?)
