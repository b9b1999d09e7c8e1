/*
 * Saves each coordinate pair it receives as myCoordinates, then passes it to fetchAvailableRegion,
 * so the stored value is already set when that call starts.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.core.domain.entity.location.Coordinates

class SetMyCoordinatesConsumer(private val viewModel: TripStartViewModel) : Consumer<Coordinates> {

    override fun accept(it: Coordinates) {
        viewModel.myCoordinates = it
        viewModel.fetchAvailableRegion.invoke(it)
    }
}
