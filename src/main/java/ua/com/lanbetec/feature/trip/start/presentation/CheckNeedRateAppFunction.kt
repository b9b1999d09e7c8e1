/*
 * Turns a Unit trigger into the view model's rate-app check and drops a false result, so the Maybe
 * completes empty unless the result is true.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

class CheckNeedRateAppFunction(private val viewModel: TripStartViewModel) : Function<Unit,
    MaybeSource<out Boolean>> {

    override fun apply(it: Unit) = viewModel.checkNeedRateAppUseCase.execute(Unit)
        .filter(RateAppNeededPredicate)
}
