/*
 * Maps a Unit trigger to the view model's new-notification check and passes its Boolean result
 * through unfiltered, false included.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

class CheckNeedShowNewNotificationFunction(private val viewModel: TripStartViewModel) :
    Function<Unit, MaybeSource<out Boolean>> {

    override fun apply(it: Unit) = viewModel.checkNeedShowNewNotification.execute(Unit)
}
