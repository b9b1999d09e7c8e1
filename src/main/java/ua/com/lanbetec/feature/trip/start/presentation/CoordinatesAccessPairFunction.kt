/*
 * Holds one coordinate value and pairs it with each access state it is applied to.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.entity.location.Coordinates

internal class CoordinatesAccessPairFunction(private val coordinates: Coordinates) : Function<LocationAccessState, Pair<Coordinates, LocationAccessState>> {
    override fun apply(state: LocationAccessState): Pair<Coordinates, LocationAccessState> {
        // The captured coordinates are reused on every call, so one instance serves a single
        // coordinate value.
        return coordinates to state
    }
}
