/*
 * Animates a map marker from its current position to a target point and can also turn it toward
 * that point. moveTo cancels any running animation, stores the start and end values in fields, and
 * starts two ValueAnimators that run from 0 to 1. Their update listeners are set once in init,
 * read those fields on each frame, and write the interpolated position and rotation to the marker.
 * Position runs for the caller's duration and rotation always runs for 500 ms.
 */
package ua.com.lanbetec.presentation.screens.main.utils

import android.animation.ValueAnimator

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil

import kotlin.math.abs

class MarkerMovementAnimator(val marker: Marker, private val animateRotation: Boolean = true) {
    private val positionInterpolator = PositionLinearInterpolator()
    private val rotationInterpolator = RotationLinearInterpolator()

    private val positionAnimator = ValueAnimator()
    private val rotationAnimator = ValueAnimator()

    private var startPos = marker.position
    private var endPos = marker.position
    private var startAngle = marker.rotation
    /**
     * This is a signed turn in degrees that is added to startAngle, not an absolute heading;
     * getRotationAngle keeps it within -180..180.
     */
    private var rotationAngle = 0f

    init {
        positionAnimator.addUpdateListener {
            marker.position = positionInterpolator.interpolate(
                it.animatedFraction, startPos, endPos
            )
        }

        rotationAnimator.addUpdateListener {
            marker.rotation = rotationInterpolator.interpolate(
                it.animatedFraction, startAngle, rotationAngle
            )
        }
    }

    fun moveTo(point: LatLng, duration: Long) {
        // End currently running animation first
        cancel()

        startPos = marker.position
        endPos = point

        positionAnimator.setFloatValues(0f, 1f)
        positionAnimator.duration = duration
        positionAnimator.start()

        if (animateRotation) {

            startAngle = marker.rotation
            rotationAngle = startPos.getRotationAngle(endPos, startAngle)

            rotationAnimator.setFloatValues(0f, 1f)
            rotationAnimator.duration = 500L
            rotationAnimator.start()
        }
    }

    fun cancel() {
        rotationAnimator.cancel()
        positionAnimator.cancel()
    }

    private class PositionLinearInterpolator {
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            var longitudeDelta = b.longitude - a.longitude

            // Take the shortest path across the 180th meridian.
            if (abs(longitudeDelta) > 180) {
                // Example: going from longitude 170 to -170, the delta of -340 becomes 20, so
                // fraction 0.5 gives 180 rather than 0.
                longitudeDelta -= Math.signum(longitudeDelta) * 360
            }

            val interpolatedLongitude = longitudeDelta * fraction + a.longitude

            return LatLng((b.latitude - a.latitude) * fraction + a.latitude, interpolatedLongitude)
        }
    }

    private fun LatLng.getRotationAngle(toPoint: LatLng, currentAngle: Float): Float {
        val initialAngle = this.let {
            val heading = SphericalUtil.computeHeading(it, toPoint).toFloat()
            // computeHeading returns -180..180, so negative headings are shifted into 0..360 to
            // match the marker's rotation range.
            if (heading < 0) heading + CIRCLE_DEGREES else heading
        }

        val result = initialAngle - currentAngle

        // This picks the shorter turn. Heading 350 with current 10 gives 340, and 360 % 340 = 20
        // with the opposite sign gives -20.
        return if (abs(result) > CIRCLE_DEGREES_HALF) {
            CIRCLE_DEGREES % abs(result) * -Math.signum(result)
        } else result
    }


    private class RotationLinearInterpolator {
        fun interpolate(fraction: Float, a: Float, b: Float): Float {
            // Example: a = 10 and b = -20 at fraction 1 gives -10, which wraps to 350.
            var value = (a + b * fraction) % CIRCLE_DEGREES
            if (value < 0) value += CIRCLE_DEGREES
            return value
        }
    }
}
