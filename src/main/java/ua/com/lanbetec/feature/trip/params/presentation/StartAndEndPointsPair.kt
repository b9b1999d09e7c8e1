/*
 * Takes a snapshot of the current start point and end points as a pair for a Unit trigger; either
 * side may be null, the case HasBothPointsPredicate tests for.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

//LOCATIONS
private class StartAndEndPointsPair(private val viewModel: TripParamsViewModel) : Function<Unit, Pair<PlaceInfo?, List<PlaceInfo>?>> {
    override fun apply(t: Unit): Pair<PlaceInfo?, List<PlaceInfo>?> =
            Pair(viewModel.startPoint.value, viewModel.endPoints.value)
}
