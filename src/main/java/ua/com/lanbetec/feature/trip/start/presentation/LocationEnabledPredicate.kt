/*
 * Passes only a state that is an Enabled location access state, checked with is, and fails for any
 * other state.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

object LocationEnabledPredicate : Predicate<LocationAccessState> {

    override fun test(it: LocationAccessState) = it is LocationAccessState.Enabled
}
