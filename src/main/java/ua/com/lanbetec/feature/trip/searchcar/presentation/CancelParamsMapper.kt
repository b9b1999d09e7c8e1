/*
 * Builds cancel-trip use case parameters from a cancel reason, pairing its reason and message with
 * the trip id fixed when the mapper is constructed.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.interactor.trip.CancelTripUseCase
import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripReason

internal class CancelParamsMapper(private val tripId: Int) : Function<CancelTripReason, CancelTripUseCase.Params> {
	override fun apply(reason: CancelTripReason): CancelTripUseCase.Params = CancelTripUseCase.Params(
			tripId = tripId,
			reason = reason.reason,
			message = reason.message
	)
}
