// Stand-in for the Maps SDK's MapStyleOptions (play-services-maps), because the map renderer can't run here and this
// package replaces the whole SDK. Holds the style JSON read from a raw resource.
package com.google.android.gms.maps.model

import android.content.Context

class MapStyleOptions(val json: String) {

    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
