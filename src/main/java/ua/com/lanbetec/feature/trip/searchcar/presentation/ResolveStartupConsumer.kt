/*
 * Calls the view model's resolveStartup with the search type captured at construction, each time a
 * Unit arrives.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchType

internal class ResolveStartupConsumer(
		private val model: TripSearchCarViewModel,
		private val initialSearchType: TripSearchType
) : Consumer<Unit> {
	override fun accept(it: Unit) {
		model.resolveStartup(initialSearchType)
	}
}
