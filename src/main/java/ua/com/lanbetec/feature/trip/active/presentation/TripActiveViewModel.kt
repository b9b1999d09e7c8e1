/*
 * Drives the screen for a trip already under way. It keeps the trip snapshot in saved state and
 * exposes provider, car, call and cancel states built from that snapshot. Each time actionOnStart
 * fires, three bindings start, and each ends on stop through untilOnStop. The first watches trip
 * status, rewrites tripInfo, and then either navigates away or refreshes the states. The second
 * feeds car locations into carLocation, and the third fits the map once from the first location.
 * Cancel, new-trip and call clicks read whatever tripInfo holds at the moment of the click.
 */
package ua.com.lanbetec.feature.trip.active.presentation

import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.dialogControl
import org.joda.time.DateTime
import ua.com.lanbetec.core.common.extension.andReturnO
import ua.com.lanbetec.core.domain.entity.Optional
import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.trip.CarLocation
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.entity.trip.coordinates
import ua.com.lanbetec.core.domain.entity.trip.startPoint
import ua.com.lanbetec.core.domain.entity.trip.totalCostAmount
import ua.com.lanbetec.core.domain.entity.trip.tripRoute
import ua.com.lanbetec.core.domain.interactor.trip.CancelTripUseCase
import ua.com.lanbetec.core.domain.interactor.trip.WatchTripStatusUseCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate
import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripReason
import ua.com.lanbetec.feature.trip.active.analytics.TripActiveAnalyticEvent
import ua.com.lanbetec.feature.trip.active.domain.interactor.GetCarLocationUseCase

class TripActiveViewModel(
    savedStateHandle: SavedStateHandle,
    initialTripInfo: TripInfo,
    private val cancelTripUseCase: CancelTripUseCase,
    private val watchTripStatusUseCase: WatchTripStatusUseCase,
    private val getCarLocationUseCase: GetCarLocationUseCase

): SavedStateViewModel(savedStateHandle) {

    /**
     * Stored through the saved state handle, so after recreation the last status-updated trip is
     * used instead of initialTripInfo. Every state below is derived from it.
     */
    private var tripInfo: TripInfo by SavedStateDelegate.valueNonNull(initialTripInfo)

    /**
     * Set once from the starting snapshot; processTripStatus never refreshes the route.
     */
    val routeInfo = state(tripInfo.params.tripRoute)
    val providerInfo = state(getProviderInfo(tripInfo))
    val carInfo = state(Optional(getCarInfo(tripInfo)))

    val canCall = state(getHasPhones(tripInfo))
    val canCancel = state(tripInfo.state.canCancel)

    /**
     * Starts with no value; the bounds binding below waits for its first emission.
     */
    val carLocation: State<CarLocation> = state()

    val dialogRequestCancelTrip = dialogControl<Unit, CancelTripReason>()
    val dialogCallTo = dialogControl<Phones, Unit>()

    val eventGoToSearchCar = event<Pair<TripInfo, Boolean>>()
    val eventGoToStartMenu = eventNone()
    val eventShowSearchAgainMessage = event<TripInfo>()
    val eventUpdateMapBounds = event<List<Coordinates>>()

    val actionCancelTripClick = actionNone()
    val actionNewTripClick = actionNone()
    val actionCallToClick = debouncedActionNone()

    init {

        actionOnStart.bind {
            // switchMap drops the previous status watch if actionOnStart fires again, so only one
            // status stream runs per start.
            map { tripInfo.id }
                .switchMap { id ->
                    watchTripStatusUseCase.execute(id).untilOnStop()
                }.doOnNext { processTripStatus(it) }
        }

        actionOnStart.bind {
            map { tripInfo.id }
                .switchMap { id ->
                    getCarLocationUseCase.execute(id).untilOnStop()
                }.doOnNext(carLocation.consumer)
        }

        // Fit the map to the pickup point and the first known car location
        actionOnStart.bind {
            // take(1) limits the fit to the first location after each start, so later car movement
            // does not refit the map.
            switchMap {
                carLocation.observable.take(1).untilOnStop()
            }.map {
                // A missing start point is dropped. With both present the bounds cover two
                // coordinates; with a null start point they cover only the car.
                listOfNotNull(
                    tripInfo.params.startPoint?.coordinates,
                    it.coordinates
                )
            }.doOnNext(eventUpdateMapBounds.consumer)
        }

        actionCancelTripClick.bind {
            // If the dialog yields no reason, the Maybe emits nothing, so neither analytics nor
            // the cancel request follows.
            switchMapMaybe {
                dialogRequestCancelTrip.showForResult(Unit)
            }.doOnNext {
                analyticsManager.trackEvent(TripActiveAnalyticEvent.UserCancelActiveTrip)
            }.map {
                CancelTripUseCase.Params(tripInfo.id, it.reason, it.message)
            }.switchMap {
                cancelTripUseCase.execute(it).bindProgress().andReturnO(tripInfo)
            }.doOnNext {
                // The true flag marks a cancel made by the user. Cancellations that arrive through
                // the status stream pass false instead.
                eventGoToSearchCar.call(it to true)
            }
        }

        actionNewTripClick.bind {
            doOnNext {
                eventGoToStartMenu.call()
            }
        }

        // The filter drops clicks when neither phone is usable, so the call dialog never opens
        // with two missing numbers.
        actionCallToClick.bind {
            map { tripInfo }
                .filter { getHasPhones(it) }
                .map { getPhones(it) }
                .doOnNext {
                    dialogCallTo.show(it)
                }
        }

    }

    private fun processTripStatus(tripStatus: TripStatus) {
        // Replaced before branching, so the navigation events and any later click carry the
        // updated trip.
        tripInfo = tripStatus.trip
        when (tripStatus.status) {
            TripStatusType.EXECUTED -> {
                analyticsManager.trackEvent(TripActiveAnalyticEvent.FinishedOrder)
                eventGoToStartMenu.call()
            }
            TripStatusType.CANCELED -> {
                eventGoToSearchCar.call(tripStatus.trip to false)
            }
            // The search-again message is raised before navigation, and both receive the same
            // updated trip.
            TripStatusType.CAR_SEARCH -> {
                eventShowSearchAgainMessage.call(tripStatus.trip)
                eventGoToSearchCar.call(tripStatus.trip to false)
            }
            else -> {
                providerInfo.setValueIfChanged(getProviderInfo(tripInfo))
                carInfo.setValueIfChanged(Optional(getCarInfo(tripInfo)))
                canCall.setValueIfChanged(getHasPhones(tripInfo))
                canCancel.setValueIfChanged(tripInfo.state.canCancel)
            }
        }
    }


    private fun getProviderInfo(tripInfo: TripInfo): ProviderInfo {
        return ProviderInfo(
            logo = tripInfo.taxiProvider.iconUrl,
            name = tripInfo.taxiProvider.name,
            cost = tripInfo.totalCostAmount
        )
    }

    /**
     * A trip with no vehicle yet yields null, which callers wrap in Optional for carInfo.
     */
    private fun getCarInfo(tripInfo: TripInfo): CarInfo? {
        val vehicle = tripInfo.vehicle
        return if (vehicle != null) {
            CarInfo(
                mark = vehicle.makeAndModel,
                color = vehicle.color,
                number = vehicle.numberPlate,
                type = tripInfo.params.carType,
                arriveTime = tripInfo.arriveAt
            )
        } else {
            null
        }
    }

    private fun getHasPhones(tripInfo: TripInfo): Boolean {
        // Empty strings count as missing. For example, an empty driverPhone with a provider
        // contactPhone of "123" still gives true.
        return !tripInfo.driverPhone.isNullOrEmpty() || !tripInfo.taxiProvider.contactPhone.isNullOrEmpty()
    }

    private fun getPhones(tripInfo: TripInfo): Phones {
        return Phones(
            driver = tripInfo.driverPhone,
            provider = tripInfo.taxiProvider.contactPhone
        )
    }


    /**
     * Either number may be null; the call dialog receives both and shows whichever is present.
     */
    data class Phones(
        val driver: String?,
        val provider: String?
    )

    data class ProviderInfo(
        val logo: String?,
        val name: String,
        val cost: CurrencyAmount
    )

    data class CarInfo(
        val mark: String,
        val color: String,
        val number: String,
        val type: CarType,
        val arriveTime: DateTime?
    )

}
