/*
 * On each Unit, it passes eventGoToPaymentType to call only when needShowPayment holds true. A
 * false or null value skips navigation.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class PaymentTypeNavigator(
    private val viewModel: TripParamsViewModel
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (viewModel.needShowPayment.value == true) {
            viewModel.call(viewModel.eventGoToPaymentType)
        }
    }
}
