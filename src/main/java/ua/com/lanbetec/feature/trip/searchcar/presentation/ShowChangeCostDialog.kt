/*
 * Opens the change-cost dialog with the given data and returns its result as a MaybeSource of the
 * chosen cost. An empty result ends ChangeCostFlow before the filter and apply steps run.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarViewModel.ChangeCostData

internal class ShowChangeCostDialog(private val model: TripSearchCarViewModel) : Function<ChangeCostData, MaybeSource<Float>> {
	override fun apply(it: ChangeCostData): MaybeSource<Float> {
		return model.dialogChangeCost.showForResult(it)
	}
}
