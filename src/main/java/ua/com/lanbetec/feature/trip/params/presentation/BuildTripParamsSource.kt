/*
 * Maps each estimate trigger to the view model's trip-params Single, so a chain can swap a Unit
 * signal for built TripParams.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.entity.trip.TripParams

//ESTIMATE
private class BuildTripParamsSource(private val viewModel: TripParamsViewModel) : Function<Unit, SingleSource<TripParams>> {
    override fun apply(t: Unit): SingleSource<TripParams> = viewModel.buildTripParams()
}
