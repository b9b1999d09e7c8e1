// Stand-in for the Maps SDK's CameraUpdate and CameraUpdateFactory (play-services-maps), because the map renderer
// can't run here and this package replaces the whole SDK. A camera move to a position, or to fit bounds.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(
    internal val position: CameraPosition?,
    internal val bounds: LatLngBounds?,
    internal val boundsPadding: Int,
)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate(position, null, 0)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate(null, bounds, padding)
}
