/*
 * Passes a cost value on only when it differs from the trip's current additional cost, compared as
 * Float.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Predicate

internal class AdditionalCostChanged(private val model: TripSearchCarViewModel) : Predicate<Float> {
	override fun test(it: Float): Boolean = it != model.tripParams.additionalCost.toFloat()
}
