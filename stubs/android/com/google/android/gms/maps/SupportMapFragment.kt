// Stand-in for the Maps SDK's SupportMapFragment (play-services-maps), because the map renderer can't run here and
// this package replaces the whole SDK. It shows a plain view and hands its GoogleMap to getMapAsync's callbacks.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private var map: GoogleMap? = null
    private val pending = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { map = GoogleMap(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Like the SDK, the map is handed over after the current call returns, on the main thread.
        view.post { deliver() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        map = null
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        pending += callback
        view?.post { deliver() }
    }

    private fun deliver() {
        val map = map ?: return
        val callbacks = pending.toList()
        pending.clear()
        callbacks.forEach { it.onMapReady(map) }
    }
}
