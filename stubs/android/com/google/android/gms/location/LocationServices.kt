// Stand-in for the fused location provider (play-services-location), because it is a device service that can't run
// here. The device is this process: a run or test sets its position with FusedLocationProviderClient.location and
// whether location is switched on with SettingsClient.locationEnabled; both are shared by every client.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context.applicationContext)
}

class FusedLocationProviderClient internal constructor() {

    val lastLocation: Task<Location?> get() = Tasks.forResult(location)

    /** Each fix set later is delivered to [callback] on [looper]; the current one at once. */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        synchronized(callbacks) { callbacks[callback] = Handler(looper) }
        location?.let { deliver(callback, Handler(looper), it) }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(callbacks) { callbacks.remove(callback) }
        return Tasks.forResult(null)
    }

    companion object {
        private val callbacks = LinkedHashMap<LocationCallback, Handler>()

        /** The device's current fix, null when it has none; setting a fix delivers it to every registered callback. */
        @JvmStatic
        var location: Location? = null
            set(value) {
                field = value
                if (value != null) synchronized(callbacks) { callbacks.toMap() }.forEach { (c, h) -> deliver(c, h, value) }
            }

        private fun deliver(callback: LocationCallback, handler: Handler, location: Location) {
            val fix = Location(location)
            handler.post {
                if (synchronized(callbacks) { callbacks.containsKey(callback) }) callback.onLocationResult(LocationResult(listOf(fix)))
            }
        }
    }
}

class SettingsClient internal constructor(private val context: Context) {

    /** Succeeds when location is on; otherwise fails with a status whose resolution opens the location settings. */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (locationEnabled) {
            Tasks.forResult(LocationSettingsResponse(LocationSettingsStates(isLocationPresent = true, isLocationUsable = true)))
        } else {
            val resolution = PendingIntent.getActivity(
                context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
            )
            Tasks.forException(ApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)))
        }

    companion object {
        /** Whether the device's location settings satisfy a request. */
        @JvmStatic
        var locationEnabled = true
    }
}
