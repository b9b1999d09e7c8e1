/*
 * Converts autocomplete results into place infos. Each one keeps its main text, has its second
 * field set to null and takes Coordinates.EMPTY when its coordinates are missing. An empty list
 * maps to an empty list.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

object TopPlacesMapper : Function<List<AutoCompletePlaceInfo>, List<PlaceInfo>> {

    override fun apply(result: List<AutoCompletePlaceInfo>) = result.map {
        PlaceInfo(it.mainText, null, it.coordinates ?: Coordinates.EMPTY)
    }
}
