/*
 * Ignores the Boolean it receives and builds use case parameters from the current trip id and the
 * new cost given at construction. It throws NullPointerException when currentTripId is null.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.ChangeAdditionalCostUseCase

internal class ChangeCostParamsMapper(private val model: TripSearchCarViewModel,
                                      private val newCost: Float) : Function<Boolean, ChangeAdditionalCostUseCase.Params> {
	override fun apply(u: Boolean): ChangeAdditionalCostUseCase.Params {
		return ChangeAdditionalCostUseCase.Params(model.currentTripId!!, newCost)
	}
}
