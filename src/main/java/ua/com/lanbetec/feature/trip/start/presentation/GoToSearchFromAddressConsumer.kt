/*
 * On each Unit event fires eventGoToSearchAddress with the FROM type and whatever startPoint.value
 * holds at that moment.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.AddressType

internal class GoToSearchFromAddressConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.call(viewModel.eventGoToSearchAddress, AddressType.FROM to viewModel.startPoint.value)
    }}
