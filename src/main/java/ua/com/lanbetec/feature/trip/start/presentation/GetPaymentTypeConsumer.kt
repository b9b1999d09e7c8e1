/*
 * On each Unit it receives, invokes the view model's getPaymentType callable with Unit.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

class GetPaymentTypeConsumer(private val viewModel: TripStartViewModel) : Consumer<Unit> {

    override fun accept(it: Unit) = viewModel.getPaymentType.invoke(Unit)
}
