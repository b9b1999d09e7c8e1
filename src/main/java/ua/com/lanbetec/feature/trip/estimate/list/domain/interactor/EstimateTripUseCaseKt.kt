/*
 * Lets callers pass the trip parameters, refresh flag and sort type as separate arguments instead
 * of building a Params. Unlike the Params constructor, this overload needs an explicit sortType.
 * JvmName fixes the generated class name for Java callers.
 */
@file:JvmName("EstimateTripUseCaseKt")

package ua.com.lanbetec.feature.trip.estimate.list.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.feature.trip.estimate.list.domain.entity.SortType

fun EstimateTripUseCase.execute(
    tripParams: TripParams,
    isRefresh: Boolean,
    sortType: SortType
): Single<List<EstimateInfo>> {
    return execute(
        EstimateTripUseCase.Params(
            tripParams = tripParams,
            isRefresh = isRefresh,
            sortType = sortType,
        )
    )
}
