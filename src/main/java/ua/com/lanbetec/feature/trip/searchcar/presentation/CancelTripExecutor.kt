/*
 * Runs the cancel-trip use case for the given parameters, wrapped by the view model's
 * bindProgress. It then turns the result into a SingleSource of Unit through andReturnS.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.common.extension.andReturnS
import ua.com.lanbetec.core.domain.interactor.trip.CancelTripUseCase

internal class CancelTripExecutor(private val model: TripSearchCarViewModel) : Function<CancelTripUseCase.Params, SingleSource<Unit>> {
	override fun apply(it: CancelTripUseCase.Params): SingleSource<Unit> {
		return with(model) { cancelTripUseCase.execute(it).bindProgress() }.andReturnS(Unit)
	}
}
