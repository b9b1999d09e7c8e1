/*
 * Opens the options dialog with the given list, and returns the chosen options as a Maybe of a
 * nullable list.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

private class ShowOptionsDialog(private val viewModel: TripParamsViewModel) : Function<List<String>, MaybeSource<List<String>?>> {
    override fun apply(options: List<String>): MaybeSource<List<String>?> = viewModel.dialogSetOptions.showForResult(options)
}
