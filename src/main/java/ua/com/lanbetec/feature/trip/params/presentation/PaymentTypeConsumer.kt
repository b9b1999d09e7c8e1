/*
 * Writes each Int it receives into the view model's paymentType through setValue, without changing
 * the value.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class PaymentTypeConsumer(
    private val viewModel: TripParamsViewModel
) : Consumer<Int> {
    override fun accept(t: Int) {
        viewModel.setValue(viewModel.paymentType, t)
    }
}
