/*
 * Deletes one trip by its integer id by returning the repository's Completable through the shared
 * completable use-case base.
 */
package ua.com.lanbetec.feature.trip.history.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

class DeleteTripUseCase(
  executors: Executors,
  private val tripRepository: TripRepository
) : BaseCompletableUseCase<Int>(executors) {
  /**
   * The parameter is passed unchanged as the trip id.
   */
  override fun buildUseCase(parameters: Int): Completable = tripRepository.deleteTrip(parameters)
}
