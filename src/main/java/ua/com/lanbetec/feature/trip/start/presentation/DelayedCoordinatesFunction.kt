/*
 * Turns a pair of coordinates and access state back into a Single of the coordinates, deciding
 * only whether the value is held back before it is emitted.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

import ua.com.lanbetec.core.domain.entity.location.Coordinates

// Empty coordinates are emitted two seconds late when location access is enabled.
internal object DelayedCoordinatesFunction : Function<Pair<Coordinates, LocationAccessState>, SingleSource<out Coordinates>> {
    override fun apply(pair: Pair<Coordinates, LocationAccessState>): SingleSource<out Coordinates> { val (coordinates, state) = pair
        // Both conditions must hold: EMPTY with Disabled, or any non-empty coordinates with
        // Enabled, pass straight through.
        return if (coordinates == Coordinates.EMPTY && state == LocationAccessState.Enabled) {
            // Single.delay without a scheduler runs on RxJava's computation scheduler, so the
            // value arrives on another thread.
            Single.just(coordinates).delay(2, TimeUnit.SECONDS)
        } else {
            Single.just(coordinates)
        }
    }
}
