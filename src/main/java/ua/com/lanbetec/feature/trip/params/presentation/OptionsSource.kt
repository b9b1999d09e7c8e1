/*
 * Reads the selected options for a Unit trigger, returning an empty list when none are set.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function

//OPTIONS
private class OptionsSource(private val viewModel: TripParamsViewModel) : Function<Unit, List<String>> {
    override fun apply(t: Unit): List<String> = viewModel.options.value.orEmpty()
}
