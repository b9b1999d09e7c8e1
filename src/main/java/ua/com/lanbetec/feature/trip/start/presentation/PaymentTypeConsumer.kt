/*
 * Stores each Int it receives into the view model's paymentType through setValue.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

class PaymentTypeConsumer(private val viewModel: TripStartViewModel) : Consumer<Int> {

    override fun accept(it: Int) = viewModel.setValue(viewModel.paymentType, it)
}
