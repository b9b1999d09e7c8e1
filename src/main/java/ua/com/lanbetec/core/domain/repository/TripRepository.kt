/*
 * Contract for the trip lifecycle, from pricing to tracking. Callers can estimate or compare costs
 * from TripParams and post a trip to a chosen taxi provider, which returns TripInfo. The trip id
 * from that result then drives cost changes, cancellation, deletion, sync and live tracking.
 * Status and car location come as Observable streams, and the rest are one-shot Single or
 * Completable calls.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.trip.CarLocationInfo
import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.RecommendCost
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.TripStatus

interface TripRepository {
	/**
	 * The caller supplies baseCost together with the provider and TripParams, and the comparison
	 * arrives in a CompareCostResult.
	 */
	fun compareCost(baseCost: Float, taxiProviderId: Int, tripParams: TripParams): Single<CompareCostResult>
	fun estimateTrip(tripParams: TripParams): Single<List<EstimateInfo>>
	fun postTrip(taxiProviderId: Int, tripParams: TripParams): Single<TripInfo>
	fun getRecommendCost(tripId: Int): Single<RecommendCost>
	fun getTripInfo(tripId: Int): Single<TripInfo>
	fun addCost(tripId: Int, additionalCost: Float): Completable
	/**
	 * The message defaults to null, so callers can cancel with only a reason.
	 */
	fun cancelTrip(tripId: Int, reason: TripCancellationReason, message: String? = null): Completable
	fun deleteTrip(tripId: Int): Completable
	/**
	 * This returns an Observable rather than a Single, so it can emit more than one TripStatus for
	 * a trip.
	 */
	fun requestTripStatus(tripId: Int): Observable<TripStatus>
	fun requestCarLocation(tripId: Int): Observable<CarLocationInfo>
	fun getCurrentTrips(): Single<List<TripInfo>>
	fun externalSync(tripId: Int): Completable
}
