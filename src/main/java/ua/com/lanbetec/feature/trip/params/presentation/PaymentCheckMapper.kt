/*
 * Ignores its Unit input and returns the Maybe of Boolean from
 * checkNeedShowPaymentsUseCase.execute(Unit). This lets a Unit stream move on to that check.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

private class PaymentCheckMapper(
    private val viewModel: TripParamsViewModel
) : Function<Unit, MaybeSource<out Boolean>> {
    override fun apply(t: Unit): MaybeSource<out Boolean> =
        viewModel.checkNeedShowPaymentsUseCase.execute(Unit)
}
