/*
 * Starts a new car search on the view model whenever a Unit arrives, passing Unit along as its
 * argument.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class StartNewSearchConsumer(private val model: TripSearchCarViewModel) : Consumer<Unit> {
	override fun accept(t: Unit) {
		model.startNewSearchCar(Unit)
	}
}
