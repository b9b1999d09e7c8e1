/*
 * Turns the repository's current trips into a stream of lists, each holding the latest trip from
 * every trip's own status stream. A status stream ends after a CAR_SEARCH or CANCELED status.
 * Errors are logged and replaced by an empty list or an empty stream, and having no current trips
 * gives one empty list.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import android.util.Log
import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class RequestActiveTripsUseCase(
        executors: Executors,
        private val tripsRepository: TripRepository
) : BaseObservableUseCase<List<TripInfo>, Unit>(executors) {
    private val TAG = "RequestActiveTrips"

    override fun buildUseCase(params: Unit): Observable<List<TripInfo>> {
        return tripsRepository.getCurrentTrips()
                .filter { it.isNotEmpty() }
                .flatMapObservable { currentTripList ->
                    Observable.combineLatest(currentTripList.map { makeTripStatusObservable(it.id) }) {
                        it.map { status -> (status as TripStatus).trip }
                    }.onErrorResumeNext {
                        Log.e(TAG, "Error combining trips", it)
                        Observable.just(emptyList())
                    }
                }
                .onErrorResumeNext {
                    Log.e(TAG, "Error getting current trips", it)
                    Observable.just(emptyList())
                }
                .defaultIfEmpty(emptyList())
    }

    private fun makeTripStatusObservable(tripId: Int): Observable<TripStatus> {
        return tripsRepository.requestTripStatus(tripId)
                .takeUntil { status ->
                    status.status == TripStatusType.CAR_SEARCH ||
                            status.status == TripStatusType.CANCELED
                }
                .onErrorResumeNext {
                    Log.e(TAG, "Error getting trip status", it)
                    Observable.empty()
                }
    }
}
