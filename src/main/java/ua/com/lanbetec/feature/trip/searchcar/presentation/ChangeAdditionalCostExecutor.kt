/*
 * Runs the change-additional-cost use case for the given parameters, wrapped by the view model's
 * bindProgress, and returns the resulting CompletableSource for chaining.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.ChangeAdditionalCostUseCase

internal class ChangeAdditionalCostExecutor(private val model: TripSearchCarViewModel) : Function<ChangeAdditionalCostUseCase.Params, CompletableSource> {
	override fun apply(it: ChangeAdditionalCostUseCase.Params): CompletableSource = with(model) { changeAdditionalCostUseCase.execute(it).bindProgress() }
}
