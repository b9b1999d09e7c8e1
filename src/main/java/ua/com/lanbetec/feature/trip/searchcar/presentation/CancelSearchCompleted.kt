/*
 * After a search cancel, fires the internal cancel-search event, then resets searchState to None
 * and sets canGoStartMenu to false.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class CancelSearchCompleted(private val model: TripSearchCarViewModel) : Consumer<Unit> {
	override fun accept(it: Unit) {
		model.call(model.internalEventCancelSearch)
		model.setValue(model.searchState, SearchState.None)
		model.setValue(model.canGoStartMenu, false)
	}
}
