/*
 * Streams trip status updates from WatchTripStatusUseCase and ends the stream once a status in
 * FINAL_STATUSES arrives. takeUntil emits that matching status before it completes, so subscribers
 * still receive it.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Observable

import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.interactor.trip.WatchTripStatusUseCase

class GetTripStatusUseCase constructor(
        executors: Executors,
        private val watchTripStatusUseCase: WatchTripStatusUseCase
) : BaseObservableUseCase<TripStatus, Int>(executors) {

    override fun buildUseCase(params: Int): Observable<TripStatus> {
        return watchTripStatusUseCase.executeInner(params)
                .takeUntil { tripStatus -> tripStatus.status in FINAL_STATUSES }
    }

    companion object {
        /**
         * Any of these four statuses ends the stream; every other status keeps it open.
         */
        private val FINAL_STATUSES = listOf(
                TripStatusType.CANCELED, TripStatusType.CAR_FOUND,
                TripStatusType.RUNNING, TripStatusType.EXECUTED
        )
    }
}
