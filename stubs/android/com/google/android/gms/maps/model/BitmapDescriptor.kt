// Stand-in for the Maps SDK's BitmapDescriptor and BitmapDescriptorFactory (play-services-maps), because the map
// renderer can't run here and this package replaces the whole SDK. A marker image: a drawable resource or a bitmap.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor(@JvmField val resourceId: Int, @JvmField val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int): BitmapDescriptor = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(0, bitmap)
}
