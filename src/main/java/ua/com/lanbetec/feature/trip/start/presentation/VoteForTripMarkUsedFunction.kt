/*
 * Maps any dialog result to the completable returned by markNotificationUsedUseCase for the
 * captured notification's id; the result is ignored, so every outcome triggers the same call.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.entity.user.LastNotification

internal class VoteForTripMarkUsedFunction(
        private val viewModel: TripStartViewModel,
        private val notification: LastNotification
) : Function<DialogResult, CompletableSource> {
    override fun apply(t: DialogResult?): CompletableSource = with(viewModel) {
        markNotificationUsedUseCase.execute(notification.id)
    }
}
