/*
 * Writes each received place into the view model as the FROM address, leaving every state change
 * to updateAddress.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class FromPlaceConsumer(private val viewModel: TripStartViewModel) : Consumer<PlaceInfo> {
    override fun accept(placeInfo: PlaceInfo) {
        viewModel.updateAddress(AddressType.FROM, placeInfo)
    }}
