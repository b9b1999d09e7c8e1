/*
 * Takes an entrance string and returns the Maybe from the view model's
 * dialogSetEntrance.showForResult, called with that string, so the result arrives as a String.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

private class EntranceDialogMapper(
    private val viewModel: TripParamsViewModel
) : Function<String, MaybeSource<out String>> {
    override fun apply(entrance: String): MaybeSource<String> =
        viewModel.dialogSetEntrance.showForResult(entrance)
}
