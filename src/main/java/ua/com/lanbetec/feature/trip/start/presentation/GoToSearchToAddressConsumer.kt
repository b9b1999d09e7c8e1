/*
 * On each Unit event fires eventGoToSearchAddress with the TO type and no place attached, unlike
 * the FROM variant, which passes the start point.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.AddressType

internal class GoToSearchToAddressConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.call(viewModel.eventGoToSearchAddress, AddressType.TO to null)
    }}
