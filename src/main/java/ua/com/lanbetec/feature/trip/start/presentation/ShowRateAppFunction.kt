/*
 * Ignores its Boolean input and runs the view model's rate-app check again, emitting only a true
 * result so that false completes empty.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

class ShowRateAppFunction(private val viewModel: TripStartViewModel) :
    Function<Boolean, MaybeSource<out Boolean>> {

    override fun apply(it: Boolean) = viewModel.checkNeedRateAppUseCase.execute(Unit)
        .filter(ShowRateAppPredicate)
}
