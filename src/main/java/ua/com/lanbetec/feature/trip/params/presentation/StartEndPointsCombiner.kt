/*
 * Joins the latest start point and end-point list into one pair for the combineLatest in
 * ObservePathInputs, leaving both values unchanged.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal object StartEndPointsCombiner : BiFunction<PlaceInfo, List<PlaceInfo>, Pair<PlaceInfo, List<PlaceInfo>>> {
    override fun apply(t1: PlaceInfo, t2: List<PlaceInfo>): Pair<PlaceInfo, List<PlaceInfo>> = t1 to t2
}
