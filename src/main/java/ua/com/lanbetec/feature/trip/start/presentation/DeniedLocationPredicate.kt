/*
 * Accepts a LocationState only when it equals Denied; every other state fails the test.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

import ua.com.lanbetec.feature.main.LocationState

internal object DeniedLocationPredicate : Predicate<LocationState> {
    override fun test(result: LocationState): Boolean {
        return result == LocationState.Denied
    }
}
