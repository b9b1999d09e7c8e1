/*
 * Extension that wraps the three order arguments in CreateTripOrderUseCase.Params and calls
 * execute with them; JvmName fixes the generated Java class name.
 */
@file:JvmName("CreateTripOrderUseCaseKt")

package ua.com.lanbetec.feature.trip.searchcar.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams

fun CreateTripOrderUseCase.execute(
    baseCost: Float,
    providerId: Int,
    tripParams: TripParams
): Single<TripInfo> {
    return this.execute(CreateTripOrderUseCase.Params(baseCost, providerId, tripParams))
}
