/*
 * Replaces each Unit with the current trip id, throwing when it is null.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

internal class CurrentTripIdMapper(private val model: TripSearchCarViewModel) : Function<Unit, Int> {
	override fun apply(u: Unit): Int = model.currentTripId!!
}
