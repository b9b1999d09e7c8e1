/*
 * Runs the repository's externalSync for the given Int parameter. onErrorComplete turns any
 * failure into normal completion, so callers never see an error from this use case.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class SyncTripStatusUseCase
constructor(
        executors: Executors,
        private val tripRepository: TripRepository
) : BaseCompletableUseCase<Int>(executors) {

    override fun buildUseCase(params: Int): Completable {
        return tripRepository.externalSync(params).onErrorComplete()
    }
}
