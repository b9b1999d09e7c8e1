/*
 * Maps a Unit trigger to the result of the view model's last-notification use case, a Maybe that
 * may complete without a notification.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.entity.user.LastNotification

class LastNotificationFunction(private val viewModel: TripStartViewModel) :
    Function<Unit, MaybeSource<out LastNotification>> {

    override fun apply(it: Unit) = viewModel.getLastNotificationUseCase.execute(Unit)
}
