/*
 * Maps a Unit trigger to the view model's share-app check. Only a true result is emitted, and a
 * false one completes the Maybe empty.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

class ShareAppNeededFunction(private val viewModel: TripStartViewModel) : Function<Unit,
    MaybeSource<out Boolean>> {

    override fun apply(it: Unit) = viewModel.checkNeedShareAppUseCase.execute(Unit)
        .filter(ShareAppNeededPredicate)
}
