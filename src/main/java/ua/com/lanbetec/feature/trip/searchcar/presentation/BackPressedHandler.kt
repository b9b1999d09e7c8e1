/*
 * Routes a back press by search state: None triggers the change-provider action, any PreOrder
 * state goes to the start menu, and every other state exits the app.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import com.belrorix.reactiveviewmodel.core.call

import io.reactivex.rxjava3.functions.Consumer

internal class BackPressedHandler(private val model: TripSearchCarViewModel) : Consumer<Unit> {
	override fun accept(it: Unit) {
		when (model.searchState.value) {
			SearchState.None -> model.actionChangeProviderClick.call()
			is SearchState.PreOrder -> model.call(model.eventGoToStartMenu)
			else -> model.call(model.eventExitApp)
		}
	}
}
