package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Maybe

import ua.com.lanbetec.core.domain.entity.trip.RecommendCost
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository

/**
 * Fetches the recommended cost for the given Int parameter. onErrorComplete turns any repository
 * error into an empty completion, so callers get either a value or nothing, never an error.
 */
class GetRecommendCostUseCase constructor(
        executors: Executors,
        private val tripRepository: TripRepository
) : BaseMaybeUseCase<RecommendCost, Int>(executors) {

    override fun buildUseCase(params: Int): Maybe<RecommendCost> {
        return tripRepository.getRecommendCost(params).onErrorComplete()
    }
}
