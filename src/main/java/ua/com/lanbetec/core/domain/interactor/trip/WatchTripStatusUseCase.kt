/*
 * Watches one trip's status by subscribing to TripRepository.requestTripStatus, subscribing again
 * after some errors, and dropping repeated statuses.
 */
package ua.com.lanbetec.core.domain.interactor.trip

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import ua.com.lanbetec.core.common.extension.retryInterval
import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

/**
 * Wait between resubscriptions, read as seconds by the TimeUnit.SECONDS argument below.
 */
private const val TRIP_STATUS_REQUESTING_PERIOD = 5L

class WatchTripStatusUseCase(
    executors: Executors,
    private val tripRepository: TripRepository
) : BaseObservableUseCase<TripStatus, Int>(executors) {

    /**
     * isNotTerminatedError is checked for each error passed to retryInterval, and
     * distinctUntilChanged sits after it, so an equal status repeated across a resubscription is
     * still emitted only once.
     */
    override fun buildUseCase(params: Int): Observable<TripStatus> =
            tripRepository.requestTripStatus(tripId = params)
                    .retryInterval(delay = TRIP_STATUS_REQUESTING_PERIOD, timeUnit = TimeUnit.SECONDS) { it.isNotTerminatedError() }
                    .distinctUntilChanged()
}
