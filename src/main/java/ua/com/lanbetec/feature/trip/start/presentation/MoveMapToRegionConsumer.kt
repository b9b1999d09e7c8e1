/*
 * Takes an indexed region, drops the index and passes the region's coordinates, from
 * getCoordinates, to the view model's call along with eventMoveMapTo.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.entity.preferences.getCoordinates

class MoveMapToRegionConsumer(private val viewModel: TripStartViewModel) : Consumer<IndexedValue<Region>> {

    override fun accept(it: IndexedValue<Region>) = viewModel.call(viewModel.eventMoveMapTo, it.value.getCoordinates())
}
