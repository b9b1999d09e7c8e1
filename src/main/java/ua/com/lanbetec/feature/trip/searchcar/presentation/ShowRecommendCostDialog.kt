/*
 * Opens the recommended-cost dialog with the given data and returns what the dialog yields as a
 * MaybeSource of AcceptRecommendResult, so callers can chain on it.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarViewModel.ChangeCostData

internal class ShowRecommendCostDialog(private val model: TripSearchCarViewModel) : Function<ChangeCostData, MaybeSource<AcceptRecommendResult>> {
	override fun apply(it: ChangeCostData): MaybeSource<AcceptRecommendResult> {
		return model.dialogRecommendCost.showForResult(it)
	}
}
