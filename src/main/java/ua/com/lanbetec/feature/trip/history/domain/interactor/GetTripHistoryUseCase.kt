/*
 * Loads one slice of the user's trip history and converts each core TripInfo into this feature's
 * TripHistoryInfo. buildUseCase asks the user repository for a fixed number of items and maps the
 * list element by element, which keeps its order.
 */
package ua.com.lanbetec.feature.trip.history.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.currency.toExact
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.totalCostAmount
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.feature.trip.history.domain.entity.TripHistoryInfo

/**
 * Every request asks the repository for 20 trips.
 */
private const val ITEMS_PER_PAGE = 20

class GetTripHistoryUseCase(
  executors: Executors,
  private val userRepository: UserRepository
) : BaseSingleUseCase<List<TripHistoryInfo>, Int>(executors) {

  override fun buildUseCase(parameters: Int): Single<List<TripHistoryInfo>> {
    return userRepository.getTripHistory(parameters, ITEMS_PER_PAGE)
      .map { it.map { i -> i.toTripHistoryInfo() } }
  }
}

/**
 * Flattens a TripInfo: route points keep only their names, and the total cost goes through
 * toExact.
 */
private fun TripInfo.toTripHistoryInfo(): TripHistoryInfo {
  return TripHistoryInfo(
    tripId = id,
    createDate = createdAt,
    totalCostAmount = totalCostAmount.toExact(),
    route = params.route.map { it.name },
    carType = params.carType,
    vote = vote,
    taxiProvider = taxiProvider
  )
}
