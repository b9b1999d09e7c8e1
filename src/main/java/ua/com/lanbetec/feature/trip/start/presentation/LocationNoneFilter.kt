/*
 * Filters out the None access state, letting Enabled, Disabled and any other subtype pass.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

internal object LocationNoneFilter : Predicate<LocationAccessState> {
    override fun test(it: LocationAccessState): Boolean {
        return it !is LocationAccessState.None
    }
}
