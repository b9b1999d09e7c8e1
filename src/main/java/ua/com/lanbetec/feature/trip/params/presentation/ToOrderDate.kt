/*
 * Converts a picked LocalDateTime into an OrderDate with the toOrderDate extension, run inside the
 * view model's scope so that extension resolves there.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import org.joda.time.LocalDateTime
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate

private class ToOrderDate(private val viewModel: TripParamsViewModel) : Function<LocalDateTime, OrderDate> {
    override fun apply(date: LocalDateTime): OrderDate = with(viewModel) { date.toOrderDate() }
}
