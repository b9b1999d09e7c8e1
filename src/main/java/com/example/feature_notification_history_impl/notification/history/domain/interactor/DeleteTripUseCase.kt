/*
 * Deletes one trip through TripRepository as a completable use case, and hands the executors to
 * its base class.
 */
package com.example.feature_notification_history_impl.notification.history.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class DeleteTripUseCase(
    executors: Executors,
    private val tripRepository: TripRepository,
) : BaseCompletableUseCase<Int>(executors) {

    /**
     * params is the trip id and is passed on unchanged; the repository's Completable is returned
     * as it is.
     */
    override fun buildUseCase(params: Int): Completable {
        return tripRepository.deleteTrip(params)
    }
}
