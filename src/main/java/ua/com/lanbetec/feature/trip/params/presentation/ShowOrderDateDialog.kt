/*
 * Opens the order date dialog starting from the given OrderDate, which may be Now, and returns the
 * picked LocalDateTime as a Maybe whose value is nullable.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import org.joda.time.LocalDateTime
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate

private class ShowOrderDateDialog(private val viewModel: TripParamsViewModel) : Function<OrderDate, MaybeSource<LocalDateTime?>> {
    override fun apply(orderDate: OrderDate): MaybeSource<LocalDateTime?> =
            viewModel.dialogSetOrderDate.showForResult(orderDate)
}
