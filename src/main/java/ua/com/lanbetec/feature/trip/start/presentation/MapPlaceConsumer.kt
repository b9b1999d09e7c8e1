/*
 * Routes a place picked on the map: it becomes the TO address once a start point is known,
 * otherwise the map is moved to its coordinates.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class MapPlaceConsumer(private val viewModel: TripStartViewModel) : Consumer<PlaceInfo> {
    override fun accept(it: PlaceInfo) {
        // A start point equal to EMPTY or NULL counts as unset; for example, an EMPTY start point
        // sends the place's coordinates to eventMoveMapTo instead of updating the address.
        if (viewModel.startPoint.value != PlaceInfo.EMPTY && viewModel.startPoint.value != PlaceInfo.NULL) {
            viewModel.updateAddress(AddressType.TO, it)
        } else {
            viewModel.call(viewModel.eventMoveMapTo, it.coordinates)
        }
    }}
