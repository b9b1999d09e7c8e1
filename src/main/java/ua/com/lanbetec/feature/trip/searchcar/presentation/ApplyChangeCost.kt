/*
 * Hands the chosen additional cost to the view model's changeAdditionalCost method.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class ApplyChangeCost(private val model: TripSearchCarViewModel) : Consumer<Float> {
	override fun accept(t: Float) {
		model.changeAdditionalCost(t)
	}
}
