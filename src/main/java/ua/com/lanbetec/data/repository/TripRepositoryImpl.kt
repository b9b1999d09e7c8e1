/*
 * Implements the trip repository by forwarding calls to the REST trip API and the trip web socket
 * client, returning RxJava types. Trips returned by the API are reshaped so their params carry
 * payment details built from the top-level payment type and card id. Trip creation and estimation
 * turn specific API errors into domain exceptions and let every other error through unchanged.
 * Trip status is streamed as one snapshot fetched from the API, followed by live changes from the
 * web socket.
 */
package ua.com.lanbetec.data.repository

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.entity.trip.CancelTripBody
import ua.com.lanbetec.core.data.remote.api.entity.trip.CompareCostBody
import ua.com.lanbetec.core.data.remote.api.entity.trip.CreateTripBody
import ua.com.lanbetec.core.data.remote.api.exception.getApiErrorData
import ua.com.lanbetec.core.data.remote.api.exception.hasApiError
import ua.com.lanbetec.core.data.remote.ws.LanbetecWebSocketClient
import ua.com.lanbetec.core.domain.entity.trip.CarLocationInfo
import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.RecommendCost
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.entity.trip.toDtoIn
import ua.com.lanbetec.core.domain.exception.InvalidPhoneNumberException
import ua.com.lanbetec.core.domain.exception.UserInBlackListException
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CreateTripException

/**
 * The Gson instance is only used to read the blacklist expiry date from error data, and the
 * settings only supply the notification token sent with a new trip.
 */
class TripRepositoryImpl(
    private val tripApi: LanbetecTripApi,
    private val twsClient: LanbetecWebSocketClient,
    private val mainSettings: MainSettings,
    private val gson: Gson
) : TripRepository {

    override fun getTripInfo(tripId: Int): Single<TripInfo> {
        return tripApi.getTripInfo(tripId)
            .map {
                // A null paymentCardId is replaced by -1, so PaymentDetails always gets a card id.
                // For example, paymentType with a null card id becomes PaymentDetails(paymentType,
                // -1).
                it.copy(params = it.params.copy(paymentDetails = PaymentDetails(it.paymentType, it.paymentCardId ?: -1)))
            }
    }

    /**
     * The notification token is read from settings when this method is called, not when the
     * returned Single is subscribed.
     */
    override fun postTrip(taxiProviderId: Int, tripParams: TripParams): Single<TripInfo> {
        return tripApi.postTrip(
            CreateTripBody(
                taxiProviderId = taxiProviderId,
                notificationToken = mainSettings.fcmToken.value,
                trip = tripParams.toDtoIn()
            )
        ).onErrorResumeNext {
            // The error checks run in order and the first match wins: provider blacklist, then
            // Lanbetec blacklist, then a car search already in progress. Any other error is
            // re-emitted as it is.
            Single.error(
                when {
                    it.hasApiError(ApiError.ErrorCode.USER_IN_PROVIDER_BLACK_LIST) -> {
                        UserInBlackListException.InProvider
                    }
                    it.hasApiError(ApiError.ErrorCode.USER_IN_LANBETEC_BLACK_LIST) -> {
                        val data = it.getApiErrorData(ApiError.ErrorCode.USER_IN_LANBETEC_BLACK_LIST)
                        // If the error carries no data, or the data has no until-at field, untilAt
                        // stays null. Otherwise the value is wrapped in a JsonPrimitive so this
                        // Gson instance can parse it as a DateTime.
                        val untilAt = data
                            ?.get(ApiError.ErrorDataField.UNTIL_AT.fieldName)
                            ?.let { untilAt ->
                                gson.fromJson(JsonPrimitive(untilAt as String), DateTime::class.java)
                            }
                        UserInBlackListException.InLanbetec(untilAt)
                    }
                    it.hasApiError(ApiError.ErrorCode.CAR_SEARCH_FOR_TRIP_IN_PROGRESS) -> {
                        CreateTripException.InProgress
                    }
                    else -> it
                }
            )
        }.map {
            // Payment details are rebuilt on success just as in getTripInfo, so a created trip
            // looks the same as a fetched one.
            it.copy(params = it.params.copy(paymentDetails = PaymentDetails(it.paymentType, it.paymentCardId ?: -1)))
        }
    }

    override fun estimateTrip(tripParams: TripParams): Single<List<EstimateInfo>> {
        return tripApi.estimateTrip(tripParams.toDtoIn())
            .onErrorResumeNext {
                Single.error(
                    if (it.hasApiError(ApiError.PropertyPath.USER_PHONE)) {
                        InvalidPhoneNumberException()
                    } else {
                        it
                    }
                )
            }
    }

    override fun compareCost(
        baseCost: Float,
        taxiProviderId: Int,
        tripParams: TripParams
    ): Single<CompareCostResult> {
        return tripApi.compareCost(
            CompareCostBody(
                baseCost = baseCost,
                taxiProviderId = taxiProviderId,
                trip = tripParams.toDtoIn()
            )
        )
    }

    override fun addCost(tripId: Int, additionalCost: Float): Completable {
        // The cost is truncated toward zero by toInt, so 12.9f is sent as 12. The trip that comes
        // back is dropped by ignoreElement, so callers only see completion or an error.
        return tripApi.addAdditionalCostToTrip(tripId, additionalCost.toInt())
            .map {
                it.copy(params = it.params.copy(paymentDetails = PaymentDetails(it.paymentType, it.paymentCardId ?: -1)))
            }
            .ignoreElement()
    }

    override fun cancelTrip(tripId: Int, reason: TripCancellationReason, message: String?): Completable {
        return tripApi.cancelTrip(
            tripId = tripId,
            body = CancelTripBody(
                tripCancellationReason = reason,
                message = message
            )
        )
    }

    override fun deleteTrip(tripId: Int): Completable {
        return tripApi.deleteTrip(tripId)
    }

    override fun requestTripStatus(tripId: Int): Observable<TripStatus> {
        // concat subscribes to the web socket only after the snapshot Single has emitted and
        // completed. If the snapshot fails, the stream errors and the web socket is never
        // subscribed.
        return Observable.concat(
            getTripInfoAsTripStatus(tripId),
            twsClient.subscribeTripStatusChanges(tripId)
        )
    }

    override fun requestCarLocation(tripId: Int): Observable<CarLocationInfo> {
        return twsClient.subscribeTripCarLocation(tripId)
    }

    override fun getCurrentTrips(): Single<List<TripInfo>> {
        return tripApi.getCurrentTrips()
            .map { it.map {
                it.copy(params = it.params.copy(paymentDetails = PaymentDetails(it.paymentType, it.paymentCardId ?: -1)))
            }
        }
    }

    override fun getRecommendCost(tripId: Int): Single<RecommendCost> {
        return tripApi.getRecommendCost(tripId)
    }

    override fun externalSync(tripId: Int): Completable {
        return tripApi.externalSync(tripId)
    }

    private fun getTripInfoAsTripStatus(tripId: Int): Observable<TripStatus> {
        return getTripInfo(tripId)
            .map { TripStatus(it.id, it.status, null, it) }
            .toObservable()
    }

}
