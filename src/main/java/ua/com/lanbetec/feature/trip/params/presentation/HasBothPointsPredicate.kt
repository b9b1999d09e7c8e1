/*
 * Passes a pair of start point and end points only when both sides are set; an empty end-point
 * list still passes, since only null is checked.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Predicate
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

private object HasBothPointsPredicate : Predicate<Pair<PlaceInfo?, List<PlaceInfo>?>> {
    override fun test(pair: Pair<PlaceInfo?, List<PlaceInfo>?>): Boolean = pair.first != null && pair.second != null
}
