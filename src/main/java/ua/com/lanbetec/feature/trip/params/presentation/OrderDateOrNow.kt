/*
 * Gives the current order date for a Unit trigger, falling back to OrderDate.Now when none has
 * been chosen yet.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate

//ORDER DATE
private class OrderDateOrNow(private val viewModel: TripParamsViewModel) : Function<Unit, OrderDate> {
    override fun apply(t: Unit): OrderDate = viewModel.orderDate.value ?: OrderDate.Now
}
