/*
 * Forwards each received trip id to the view model's cancelSearch method.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class CancelSearchConsumer(private val model: TripSearchCarViewModel) : Consumer<Int> {
	override fun accept(id: Int) {
		model.cancelSearch(id)
	}
}
