/*
 * Builds dialog data from a recommended cost. The base and additional amounts come from the
 * recommendation, but the currency symbol comes from the view model's current base cost.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.entity.trip.RecommendCost
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarViewModel.ChangeCostData

internal class RecommendCostMapper(private val model: TripSearchCarViewModel) : Function<RecommendCost, ChangeCostData> {
	override fun apply(it: RecommendCost): ChangeCostData = ChangeCostData(
			baseCost = it.baseCost,
			additionalCost = it.additionalCost,
			symbol = model.baseCost.symbol
	)
}
