/*
 * Replaces tripParams with a zero-cost copy before the use case call, which needs a non-null
 * currentTripId. The call is subscribed with empty handlers, so neither its completion nor its
 * errors reach the caller.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.ChangeAdditionalCostUseCase

internal class ResetTripCost(private val model: TripSearchCarViewModel) : Consumer<Unit> {
	override fun accept(it: Unit) {
		// Drops the extra cost locally and on the server
		model.tripParams = model.tripParams.copy(additionalCost = 0f)
		model.changeAdditionalCostUseCase.execute(ChangeAdditionalCostUseCase.Params(model.currentTripId!!, 0f))
			.subscribe({}, {})
	}
}
