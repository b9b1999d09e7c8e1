/*
 * Maps a Unit trigger to a Completable from the view model's resolveUnconfirmedSuccessTripUseCase,
 * using the no-argument execute extension imported from the interactor base.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.interactor.base.execute

class ResolveUnconfirmedFunction(private val viewModel: TripStartViewModel) : Function<Unit,
    CompletableSource> {

    override fun apply(it: Unit) = viewModel.resolveUnconfirmedSuccessTripUseCase.execute()
}
