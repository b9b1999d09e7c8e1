/*
 * Maps each Unit to the view model's current entrance value. A null value becomes an empty string,
 * so the output is never null.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function

private class EntranceOrEmptyMapper(
    private val viewModel: TripParamsViewModel
) : Function<Unit, String> {
    override fun apply(t: Unit): String =
        viewModel.entrance.value ?: ""
}
