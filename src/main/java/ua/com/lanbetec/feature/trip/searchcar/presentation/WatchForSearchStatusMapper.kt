/*
 * Turns trip-status watching on and off from a Boolean flag, producing a trip-status stream for
 * the stored trip id when the flag is true.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

import ua.com.lanbetec.core.domain.entity.trip.TripStatus

class WatchForSearchStatusMapper(
        private val viewModel: TripSearchCarViewModel,
        private val tripId: Int,
        private val doneSubject: PublishSubject<Unit>
) : Function<Boolean, ObservableSource<out TripStatus>> {

    override fun apply(enabled: Boolean): ObservableSource<out TripStatus> {
        // When the flag is false, the empty stream completes at once and does not signal
        // doneSubject.
        return if(!enabled) { Observable.empty() } else {
            viewModel.getTripStatusUseCase
                    .execute(tripId)
                    .doOnComplete { doneSubject.onNext(Unit) }
        }
    }
}
