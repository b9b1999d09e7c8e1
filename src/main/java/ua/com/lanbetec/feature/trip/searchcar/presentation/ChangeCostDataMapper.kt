/*
 * Shared, stateless mapper that turns a base cost and trip parameters into the data the
 * change-cost dialog shows. The amount and currency symbol come from the base cost, and the extra
 * cost comes from the trip parameters.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarViewModel.ChangeCostData

internal object ChangeCostDataMapper : Function<Pair<CurrencyAmount, TripParams>, ChangeCostData> {
	override fun apply(o: Pair<CurrencyAmount, TripParams>): ChangeCostData = o.let {
		val baseCost = it.first
		val tripParams = it.second
		ChangeCostData(
				baseCost = baseCost.amount,
				additionalCost = tripParams.additionalCost.toFloat(),
				symbol = baseCost.symbol
		)
	}
}
