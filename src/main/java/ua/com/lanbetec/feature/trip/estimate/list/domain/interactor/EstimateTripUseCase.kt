/*
 * Fetches trip estimates from TripRepository and returns them in the requested order. The unsorted
 * list from the last successful fetch is held in smartSortList and reused unless the caller asks
 * for a refresh, so changing the sort type re-sorts locally without calling the repository again.
 * Single.defer runs the cache check at subscription time, not when buildUseCase is called.
 */
package ua.com.lanbetec.feature.trip.estimate.list.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.feature.trip.estimate.list.domain.entity.SortType

class EstimateTripUseCase(
    executors: Executors,
    private val tripRepository: TripRepository
) : BaseSingleUseCase<List<EstimateInfo>, EstimateTripUseCase.Params>(executors) {

    var smartSortList: List<EstimateInfo> = listOf()

    override fun buildUseCase(params: Params): Single<List<EstimateInfo>> {
        return Single.defer {
            // An empty cached list counts as no cache, so an empty result is fetched again even
            // when isRefresh is false.
            if (!params.isRefresh && smartSortList.isNotEmpty()) {
                Single.just(smartSortList)
            } else {
                tripRepository.estimateTrip(params.tripParams)
                    .doOnSuccess { infoList ->
                        smartSortList = infoList
                    }
            }
        }
            .map { list ->
                sortEstimates(params.sortType, list)
            }
    }

    private fun sortEstimates(sortType: SortType, list: List<EstimateInfo>): List<EstimateInfo> {
        return when (sortType) {
            SortType.COST -> list.sortedBy { it.cost }
            // Providers without a rating have a null key, and sortedByDescending puts them after
            // all rated providers.
            SortType.RATING -> list.sortedByDescending { it.taxiProvider.rating?.rate }
            SortType.PERCENTAGE -> list.sortedByDescending { it.percentage }
            SortType.SMART -> list  // keeps the order returned by the repository
        }
    }

    /**
     * sortType defaults to SMART, which keeps the repository's order.
     */
    data class Params(
        val tripParams: TripParams,
        val isRefresh: Boolean,
        val sortType: SortType = SortType.SMART
    )
}
