/*
 * Re-applies the current start point as the FROM address on each event; because valueNonNull is
 * read, the start point must already hold a value.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.AddressType

internal class UpdateFromAddressConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {
    override fun accept(it: Unit) {
        viewModel.updateAddress(AddressType.FROM, viewModel.startPoint.valueNonNull)
    }}
