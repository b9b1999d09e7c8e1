/*
 * Stores each received flag in needShowPayment, then follows one of two branches. False sets
 * paymentType to -1; true invokes getPaymentType with Unit.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Unit

internal class PaymentVisibilityConsumer(
    private val viewModel: TripParamsViewModel
) : Consumer<Boolean> {
    override fun accept(needShowPayment: Boolean) {
        // The flag is stored before either branch runs, so needShowPayment is up to date when
        // paymentType changes.
        viewModel.setValue(viewModel.needShowPayment, needShowPayment)
        if (!needShowPayment) {
            viewModel.setValue(viewModel.paymentType, -1)
        } else {
            viewModel.getPaymentType.invoke(Unit)
        }
    }
}
