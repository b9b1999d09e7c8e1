/*
 * Reads the current end points for a Unit trigger, returning an empty list when none are set, so
 * later steps never get null.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

//END POINTS
private class EndPointsOrEmpty(private val viewModel: TripParamsViewModel) : Function<Unit, List<PlaceInfo>> {
    override fun apply(t: Unit): List<PlaceInfo> = viewModel.endPoints.value.orEmpty()
}
