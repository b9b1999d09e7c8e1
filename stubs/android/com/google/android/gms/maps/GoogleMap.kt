// Stand-in for the Maps SDK's GoogleMap (play-services-maps), because the map renderer can't run here and this package
// replaces the whole SDK. Nothing is drawn: it keeps the markers, camera, padding and settings, and calls the camera
// listeners as the camera moves. Animations end after their duration on the main looper; dragTo() is a user's gesture.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin

class GoogleMap internal constructor(private val view: View) {

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val _markers = ArrayList<Marker>()
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private var moveListener: OnCameraMoveListener? = null
    private var idleListener: OnCameraIdleListener? = null
    private var clickListener: OnMapClickListener? = null
    private var animation: Pair<Runnable, CancelableCallback?>? = null

    val uiSettings = UiSettings()
    var isIndoorEnabled = true
    var mapType = MAP_TYPE_NORMAL
    var mapStyle: MapStyleOptions? = null
        private set
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    /** Left, top, right and bottom padding in pixels. */
    var padding = IntArray(4)
        private set
    val markers: List<Marker> get() = _markers

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        mapStyle = style
        return true
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) { moveStartedListener = listener }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { moveListener = listener }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { idleListener = listener }

    fun setOnMapClickListener(listener: OnMapClickListener?) { clickListener = listener }

    fun addMarker(options: MarkerOptions): Marker? = Marker(options) { _markers.remove(it) }.also { _markers += it }

    fun clear() = _markers.clear()

    fun moveCamera(update: CameraUpdate) {
        stopAnimation()
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        moveTo(resolve(update))
    }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        stopAnimation()
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        val target = resolve(update)
        val end = Runnable {
            animation = null
            moveTo(target)
            callback?.onFinish()
        }
        animation = end to callback
        handler.postDelayed(end, durationMs.toLong())
    }

    /** Cancels a running animation: the camera stays where it is and the animation's callback gets onCancel. */
    fun stopAnimation() {
        val (end, callback) = animation ?: return
        animation = null
        handler.removeCallbacks(end)
        idleListener?.onCameraIdle()
        callback?.onCancel()
    }

    /** What a user's drag of the map does: the camera moves to [target] as a gesture. */
    fun dragTo(target: LatLng) {
        stopAnimation()
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE)
        moveTo(CameraPosition(target, cameraPosition.zoom))
    }

    /** What a user's tap on the map does. */
    fun click(point: LatLng) {
        clickListener?.onMapClick(point)
    }

    private fun moveTo(position: CameraPosition) {
        cameraPosition = position
        moveListener?.onCameraMove()
        idleListener?.onCameraIdle()
    }

    // Bounds are fitted into the view less padding: the zoom at which both spans fit, 256 px a world at zoom 0.
    private fun resolve(update: CameraUpdate): CameraPosition {
        update.position?.let { return it }
        val bounds = update.bounds!!
        val sw = bounds.southwest
        val ne = bounds.northeast
        val center = LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2)
        val width = (view.width - padding[0] - padding[2] - 2 * update.boundsPadding).coerceAtLeast(1)
        val height = (view.height - padding[1] - padding[3] - 2 * update.boundsPadding).coerceAtLeast(1)
        val lngFraction = (ne.longitude - sw.longitude) / 360
        val latFraction = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * PI)
        val zoom = min(log2(width / 256.0 / lngFraction), log2(height / 256.0 / latFraction))
        return CameraPosition(center, zoom.coerceIn(0.0, MAX_ZOOM).toFloat())
    }

    private fun mercator(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude))
        return ln((1 + s) / (1 - s)) / 2
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        private const val MAX_ZOOM = 21.0
    }
}
