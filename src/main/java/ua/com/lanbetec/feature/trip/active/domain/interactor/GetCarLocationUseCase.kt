/*
 * Maps the repository's car-location stream for the given id to plain CarLocation values, logging
 * any failure before passing on the same error.
 */
package ua.com.lanbetec.feature.trip.active.domain.interactor

import android.util.Log
import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.domain.entity.trip.CarLocation
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class GetCarLocationUseCase(executors: Executors,
                            private val tripRepository: TripRepository) : BaseObservableUseCase<CarLocation, Int>(executors) {

    override fun buildUseCase(params: Int): Observable<CarLocation> {
        return tripRepository.requestCarLocation(params)
                .map { it.location }
                .takeUntil {
                    // The predicate is always false, so takeUntil never ends the stream early;
                    // completion and errors come only from upstream.
                    false
                }
                .onErrorResumeNext {
                    Log.e("GetCarLocationUseCase", "Error getting car location", it)
                    // Any error is logged and passed on, so subscribers get onError and can
                    // react to the failure.
                    Observable.error(it)
                }
    }
}
