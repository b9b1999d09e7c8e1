/*
 * Drives the trip-start screen: each screen start fetches active trips, top places, payment type,
 * rate/share prompts and the last notification, and user or map input becomes navigation and
 * dialog events. State values hold what the view renders, and events, confirmation events and
 * dialog controls carry one-off requests back to it. Mutable flags such as isSearch,
 * isSearchAddress, isFetch, needGps and isFirst are shared across the pipelines and decide which
 * branch each handler takes. The order in which those flags are set and cleared therefore matters
 * more than the order of the bindings.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.CoordinatesWithLocation
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.entity.preferences.coordinates
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.PaymentTypeEnum
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.entity.trip.isActive
import ua.com.lanbetec.core.domain.entity.user.LastNotification
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.main.LocationState
import ua.com.lanbetec.feature.main.MapState
import ua.com.lanbetec.feature.main.TargetPlaceInfo
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.trip.start.analytics.TripStartAnalyticEvent
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckEnabledPaymentUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedRateAppUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedShareAppUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedShowNewNotificationUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetAvailableRegionsUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetLastNotificationUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetTopPlacesUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkNotificationUsedUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkRateAppDoneUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkShareAppDoneUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.RequestActiveTripsUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.ResolveUnconfirmedSuccessTripUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.SetCurrentRegionUseCase

class TripStartViewModel(
    private val requestActiveTripsUseCase: RequestActiveTripsUseCase,
    private val getLastNotificationUseCase: GetLastNotificationUseCase,
    private val markNotificationUsedUseCase: MarkNotificationUsedUseCase,
    private val checkNeedRateAppUseCase: CheckNeedRateAppUseCase,
    private val checkNeedShareAppUseCase: CheckNeedShareAppUseCase,
    private val checkNeedShowNewNotification: CheckNeedShowNewNotificationUseCase,
    private val checkEnabledPaymentUseCase: CheckEnabledPaymentUseCase,
    private val markRateAppDoneUseCase: MarkRateAppDoneUseCase,
    private val markShareAppDoneUseCase: MarkShareAppDoneUseCase,
    private val getAvailableRegionsUseCase: GetAvailableRegionsUseCase,
    private val setCurrentRegionUseCase: SetCurrentRegionUseCase,
    private val getPaymentTypeUserCase: GetPaymentTypeUserCase,
    private val getTopPlacesUseCase: GetTopPlacesUseCase,
    private val resolveUnconfirmedSuccessTripUseCase: ResolveUnconfirmedSuccessTripUseCase
) : BaseViewModel() {

    /**
     * Has no initial value, so readers fall back to myPlaceInfo or to the place being handled when
     * it is still null.
     */
    val startPoint = state<PlaceInfo>()
    val activeTrips = state<List<TripInfo>>()
    val locationAccessState = state<LocationAccessState>(LocationAccessState.None)
    val isMapInteraction = state(false)
    val isRoadNotFound = state(false)
    /**
     * -1 means no payment type has been loaded; updateAddress turns -1 into a cash payment.
     */
    val paymentType = state<Int>(-1)
    val availableRegions = state<List<Region>>()
    val topPlaces = state<List<PlaceInfo>>()
    /**
     * Holds the chosen region together with its position in availableRegions, as found by
     * setCurrentRegion.
     */
    val selectedRegion = state<IndexedValue<Region>>()
    val dialogRequestVoteForTrip = dialogControl<TripInfo, DialogResult>()
    val dialogRequestRateApp = dialogControl<Unit, DialogResult>()
    val dialogTripVoteThanks = dialogControl<Unit, Unit>()
    val eventShowCarSearchAgainMessage = event<TripInfo>()
    val eventGoToSearchCar = event<TripInfo>()
    val eventGoToActiveTrip = event<TripInfo>()
    val eventGoToRateApp = eventNone()
    val eventShowAddress = eventNone()
    val eventAnotherCityWarning = event<String>()
    val eventShowLocationNotSupported = event<String>()
    val eventNeedOnGps = eventNone()
    val eventDetermineLocationVisibility = eventNone()
    val eventGoToVoteTrip = event<Int>()
    val eventGoToSearchAddress = event<Pair<AddressType, PlaceInfo>>()
    val eventOpenAppSettings = eventNone()
    val eventGoToTripParams = event<TripParams>()
    val eventEnableMyLocation = eventNone()
    val eventMoveMapTo = confirmationEvent<Coordinates>()
    val eventMoveToMyLocation = confirmationEventNone()
    val eventOnReceiveMyCoordinates = eventNone()
    internal var myCoordinates: Coordinates? = null
    var isMyLocationClick = false
    val actionCheckAnotherCity = action<PlaceInfo>()
    val actionTopPlaceClick = action<PlaceInfo>()
    val actionActiveTripItemClick = action<TripInfo>()
    val actionStartPointClick = actionNone()
    val actionEndPointClick = actionNone()
    val actionEnableMyLocationClick = debouncedActionNone()
    val actionMyLocationClick = debouncedActionNone()
    val actionOnMapTargetChanged = action<TargetPlaceInfo>()
    val actionOnMapStateChanged = action<MapState>()
    val actionOnMyLocationAccessChanged = action<Boolean>()
    val actionOnEnableMyLocationResult = action<LocationState>()
    val actionOnReceiveMyCoordinates = action<Coordinates>()
    val actionOnRegionItemClick = action<Region>()
    val actionOnSearchAddressResult = action<SearchAddressResult>()
    val actionOnSearchAddressEmptyResult = actionNone()
    val actionOnAddressFromResult = action<PlaceInfo>()
    val actionOnTripVoteSuccessResult = actionNone()

    val eventShareApp = eventNone()
    val eventShowNewNotification = event<Boolean>()
    var myPlaceInfo: PlaceInfo? = null
    /**
     * Starts true and is recomputed by updateActiveTrips. While true, start and end point clicks
     * show the car-search message instead of opening address search, and the last-notification
     * vote dialog is suppressed.
     */
    var isSearch = true
    /**
     * Set when an address search returns, or when an empty search result asks for location. While
     * set, setCurrentRegion does nothing and the end of watchActiveTrips does not move the map to
     * my location.
     */
    var isSearchAddress = false
    var isFetch = false
    /**
     * Written only when location access changes while a place is still missing, and cleared when
     * the rate dialog opens. While true, onAnotherCity emits nothing and an empty search result
     * requests location.
     */
    var needGps = false
    internal var isSetCurrent = false
    /**
     * Raised on every start and lowered once a last notification arrives; the selectedRegion
     * handler uses it to reset the search flags.
     */
    internal var isFirst = false
    var isMyLocation = false
    var myRegion: Region? = null

    /**
     * Each emitted list goes through updateActiveTrips. When the stream completes, the map moves
     * to my location unless an address search result is being shown.
     */
    private val watchActiveTrips by invocable<Unit> {
        requestActiveTripsUseCase.execute(Unit)
            .doOnNext { updateActiveTrips(it) }
            .doOnComplete { if (!isSearchAddress) call(eventMoveToMyLocation) }.ignoreElements()
            .untilOnStop()
    }

    /**
     * Clears needGps as the dialog opens. An auto-dismissed dialog is not recorded as done, while
     * any answer the user gave calls markRateAppDoneUseCase.
     */
    private val rateApp by invocable<Unit> {
        dialogRequestRateApp.showForResult(Unit)
            .doOnSubscribe { needGps = false }
            .doOnSubscribe(RateAppShownConsumer(this@TripStartViewModel))
            .doOnSuccess(RateAppResultConsumer(this@TripStartViewModel))
            .flatMapCompletable { dialogResult ->
                when {
                    dialogResult.isAutoDismiss ->
                        Completable.complete()
                    else ->
                        markRateAppDoneUseCase.execute()
                }
            }
    }

    private val shareApp by invocable<Unit> {
        markShareAppDoneUseCase.execute()
    }

    /**
     * Runs only when the enabled-payment check at start emits true, so paymentType stays -1
     * otherwise.
     */
    private val getPaymentType by invocable<Unit> {
        getPaymentTypeUserCase.execute()
            .doOnSuccess { setValue(paymentType, it) }
            .ignoreElement()
    }

    internal val getTopPlaces by invocable<Unit> {
        getTopPlacesUseCase.execute()
            .map(TopPlacesMapper)
            .doOnSuccess(TopPlacesConsumer(this@TripStartViewModel))
            .ignoreElement()
    }

    /**
     * A result that is neither negative nor auto-dismissed opens voting for the trip id. Any
     * result except auto-dismiss, including a negative one, marks the notification used, so an
     * auto-dismissed notification still passes the !isUsed filter on a later start.
     */
    private val voteForTrip by invocable<LastNotification> { lastNotification ->
        dialogRequestVoteForTrip.showForResult(lastNotification.trip)
            .doOnSuccess { dialogResult ->
                if (!dialogResult.isNegative && !dialogResult.isAutoDismiss)
                    call(eventGoToVoteTrip, lastNotification.trip.id)
            }
            .flatMapCompletable { dialogResult ->
                when {
                    dialogResult.isAutoDismiss ->
                        Completable.complete()
                    else ->
                        markNotificationUsedUseCase.execute(lastNotification.id)
                }
            }
    }

    /**
     * The result goes to RegionsFetchedConsumer, which fills the region list that setCurrentRegion
     * and the selectedRegion handler read.
     */
    val fetchAvailableRegion by invocable<Coordinates> { coordinates ->
        getAvailableRegionsUseCase.execute(
            CoordinatesWithLocation(coordinates, true)
        ).doOnSuccess(RegionsFetchedConsumer(this@TripStartViewModel))
            .ignoreElement()
    }

    /**
     * Skips the whole update during an address search. Otherwise the rest runs only after the use
     * case completes, so the top places fetched next belong to the new region.
     */
    val setCurrentRegion by invocable<Region> { region ->
        if (isSearchAddress) Completable.complete()
        else setCurrentRegionUseCase.execute(region).doOnComplete {
            getTopPlaces.invoke(Unit)
            // availableRegions must already hold a region with this id; otherwise first throws
            // NoSuchElementException.
            val currentRegion = availableRegions.valueNonNull.withIndex().first { (_, region1) ->
                region1.id == region.id
            }
            // Runs before selectedRegion is updated below, so the warning compares myRegion with
            // the previously selected region, not the new one.
            onAnotherCity()
            if (!isSearchAddress && isSetCurrent) {
                // Only a region-list click sets isSetCurrent, so only that path recenters the map
                // on the region.
                call(eventMoveMapTo, currentRegion.value.coordinates)
            }
            if (!isSearchAddress)
                setValue(selectedRegion, currentRegion)
            isMyLocationClick = false
        }
    }

    /**
     * Waits for the first true value of startedState, so a vote result that arrives while the
     * screen is stopped shows the thanks dialog only after the next start.
     */
    private val showTripVoteThanksDialog by invocable<Unit> {
        getObservable(startedState)
            .filter { it }
            .firstElement()
            .flatMapObservable(TripVoteThanksTimerFunction(this@TripStartViewModel))
            .ignoreElements()
    }

    /**
     * Every actionOnStart binding is its own pipeline that runs again on each start. switchMap
     * variants drop a previous start's unfinished check.
     */
    init {
        bind(actionOnStart) {
            it.doOnNext { watchActiveTrips.invoke(Unit) }
        }

        bind(actionOnStart) {
            it.doOnNext { isFirst = true }
        }

        bind(actionOnStart) {
            it.doOnNext { getTopPlaces.invoke(Unit) }
        }

        bind(actionOnStart) {
            // The filter drops false answers, so the rate dialog opens only when the check returns
            // true.
            it.switchMapMaybe { checkNeedRateAppUseCase.execute(Unit).filter { need -> need } }
                .doOnNext { rateApp.invoke(Unit) }
        }

        bind(actionOnStart) {
            it.switchMapMaybe { checkNeedShareAppUseCase.execute(Unit).filter { need -> need } }
                .doOnNext { call(eventShareApp) }
                .doOnNext { shareApp.invoke(Unit) }
        }

        bind(actionOnStart) {
            it.switchMapMaybe { checkEnabledPaymentUseCase.execute(Unit).filter { enabled -> enabled } }
                .doOnNext { getPaymentType.invoke(Unit) }
        }

        bind(actionOnStart) {
            // Emits the answer whether it is true or false, so the view can both show and hide the
            // new-notification marker.
            it.switchMapMaybe {
                checkNeedShowNewNotification.execute(Unit)
                    .doOnSuccess { show -> call(eventShowNewNotification, show) }
            }
        }

        // Fetches the last notification, lowers isFirst and drops used notifications. It also
        // drops any notification that arrives while isSearch is true, reading the flag at that
        // moment, and offers the rest for voting.
        bind(actionOnStart) {
            it.switchMapMaybe { getLastNotificationUseCase.execute(Unit) }
                .doOnNext { isFirst = false }
                .compose(ObservableTransformer<LastNotification, LastNotification> { notifications ->
                    notifications.filter { notification -> !notification.isUsed }
                })
                .switchMapMaybe { notification -> Maybe.just(notification).filter { !isSearch } }
                .doOnNext { notification -> voteForTrip.invoke(notification) }
        }

        bind(actionOnStart) {
            // The completable is turned into an observable that never emits, which bind accepts;
            // only its side effects matter.
            it.switchMapCompletable { resolveUnconfirmedSuccessTripUseCase.execute(Unit) }
                .toObservable<Unit>()
        }

        bind(actionStartPointClick) {
            // While searching, sends the first active trip and does nothing if the list is empty
            // or unset. Otherwise opens address search for the start with startPoint, or else
            // myPlaceInfo, and does nothing if both are null.
            it.doOnNext {
                if (isSearch) {
                    call(eventShowCarSearchAgainMessage, activeTrips.value?.firstOrNull() ?: return@doOnNext)
                } else {
                    call(
                        eventGoToSearchAddress,
                        AddressType.FROM to (startPoint.value ?: myPlaceInfo ?: return@doOnNext)
                    )
                }
            }
        }

        bind(actionEndPointClick) {
            // Same routing as the start point, but tagged TO while still passing the start place
            // as the seed.
            it.doOnNext {
                if (isSearch) {
                    call(eventShowCarSearchAgainMessage, activeTrips.value?.firstOrNull() ?: return@doOnNext)
                } else {
                    call(
                        eventGoToSearchAddress,
                        AddressType.TO to (startPoint.value ?: myPlaceInfo ?: return@doOnNext)
                    )
                }
            }
        }

        // Asks the view to enable location, then waits for the next result only. A new click
        // abandons the wait from an earlier one. A denied state opens app settings, and only
        // Allowed marks my location as active.
        bind(actionEnableMyLocationClick) {
            it.doOnNext(getConsumer(eventEnableMyLocation))
                .switchMapMaybe {
                    getObservable(actionOnEnableMyLocationResult).firstElement()
                }
                .doOnNext { locationState ->
                    if (DeniedLocationPredicate.test(locationState)) OpenAppSettingsConsumer(this@TripStartViewModel).accept(locationState)
                }
                .filter { locationState -> locationState == LocationState.Allowed }
                .doOnNext { isMyLocation = true }
        }

        bind(actionActiveTripItemClick) {
            it.doOnNext(TripInfoConsumer(this@TripStartViewModel))
        }

        // During an address search the search reopens on startPoint, or on myPlaceInfo when
        // startPoint is null. Otherwise it reopens on startPoint, or on the place given here. Both
        // search flags are then cleared for the next flow.
        bind(actionCheckAnotherCity) {
            it.doOnNext(PlaceSelectedConsumer(this@TripStartViewModel))
                .doOnNext { placeInfo ->
                when {
                    isSearchAddress && startPoint.value != null -> {
                        call(
                            eventGoToSearchAddress,
                            AddressType.FROM to startPoint.value as PlaceInfo
                        )
                    }
                    isSearchAddress && myPlaceInfo != null -> {
                        call(
                            eventGoToSearchAddress,
                            AddressType.FROM to myPlaceInfo as PlaceInfo
                        )
                    }
                    else -> {
                        call(
                            eventGoToSearchAddress,
                            AddressType.FROM to (startPoint.value ?: placeInfo)
                        )
                    }
                }
                isSearchAddress = false
                isFetch = false
            }
        }

        // A top place becomes the destination, which builds trip params at once.
        bind(actionTopPlaceClick) {
            it.doOnNext { updateAddress(AddressType.TO, it) }
        }

        bind(actionMyLocationClick) {
            it.doOnNext {
                call(eventMoveToMyLocation)
                isMyLocationClick = true
            }
        }

        bind(actionOnRegionItemClick) {
            it.doOnNext {
                // TargetPlaceInfoConsumer clears isSetCurrent on the next map target.
                isSetCurrent = true
                setCurrentRegion.invoke(it)
            }
        }

        // The flag is raised before updateAddress so the region and trip-watch flows that follow
        // already see the search in progress.
        bind(actionOnSearchAddressResult) {
            it.doOnNext {
                isSearchAddress = true
                updateAddress(it.addressType, it.placeInfo)
            }
        }

        // Empty results are ignored unless needGps is set.
        bind(actionOnSearchAddressEmptyResult) {
            it.filter { needGps }
                .doOnNext {
                    isSearchAddress = true
                    call(eventEnableMyLocation)
                }
        }

        bind(actionOnAddressFromResult) {
            it.doOnNext { updateAddress(AddressType.FROM, it) }
        }

        bind(actionOnTripVoteSuccessResult) {
            it.doOnNext { showTripVoteThanksDialog.invoke(Unit) }
        }

        // The consumer runs first, then regions are fetched for the new map target's coordinates.
        bind(actionOnMapTargetChanged) {
            it.doOnNext(TargetPlaceInfoConsumer(this@TripStartViewModel))
                .doOnNext { fetchAvailableRegion.invoke(it.placeInfo.coordinates) }
        }

        bind(actionOnMapStateChanged) {
            it.doOnNext(MapStateConsumer(this@TripStartViewModel))
        }

        // needGps only changes while myPlaceInfo or startPoint is missing, whereas isMyLocation
        // always follows the new access value.
        bind(actionOnMyLocationAccessChanged) {
            it.doOnNext {
                if (myPlaceInfo == null || startPoint.value == null) {
                    needGps = it
                }
                isMyLocation = it
            }
                .doOnNext(LocationAccessConsumer(this@TripStartViewModel))
        }

        // startWithItem pushes Coordinates.EMPTY so the chain runs once before any real fix
        // arrives. switchMap drops a still-pending earlier fix when a newer one comes in.
        bind(actionOnReceiveMyCoordinates) {
            it.startWithItem(Coordinates.EMPTY)
                .switchMapMaybe(CoordinatesAccessFunction(this@TripStartViewModel))
                .switchMapSingle(DelayedCoordinatesFunction)
                .doOnNext {
                    myCoordinates = it
                    // RegionsFetchedConsumer sets isFetch on the first region list, so only
                    // coordinates before it, outside the search-address and my-location-click
                    // flows, raise this event.
                    if (!isMyLocation && !isSearchAddress && !isMyLocationClick && !isFetch) {
                        call(eventOnReceiveMyCoordinates)
                    }
                    // Regions are fetched for every coordinate that reaches here, whatever the
                    // flags.
                    fetchAvailableRegion.invoke(it)
                }
        }

        // Looks only at the first value ever put into selectedRegion, and acts only when it
        // differs from the region flagged selected in the list. For example, list selection id 3
        // and first chosen id 5 passes, while 3 and 3 is dropped.
        bind(selectedRegion) {
            it.take(1)
                .filter {
                    availableRegions.valueNonNull.selected.value.id != it.value.id
                }
                .doOnNext {
                    when {
                        // If the search left a start point with empty coordinates, address search
                        // reopens from myPlaceInfo, and nothing happens when that is null.
                        isSearchAddress && startPoint.value?.coordinates == Coordinates.EMPTY ->
                            myPlaceInfo?.let { placeInfo ->
                                call(eventGoToSearchAddress, AddressType.FROM to placeInfo)
                            }
                        isFirst -> {
                            isSearchAddress = false
                            isFetch = false
                        }
                    }
                }
        }

        // Repeated states and None are ignored, so visibility is re-evaluated once per real change
        // of access.
        bind(locationAccessState) {
            it.distinctUntilChanged()
                .filter { accessState -> accessState != LocationAccessState.None }
                .doOnNext { call(eventDetermineLocationVisibility) }
        }
    }

    /**
     * Throws NoSuchElementException when no region in the list is flagged selected.
     */
    internal val List<Region>.selected: IndexedValue<Region>
        get() = withIndex().first { it.value.isSelected }

    /**
     * Emits nothing while needGps is true. Otherwise it sends the selected region's name when its
     * id differs from myRegion's, and an empty string when they match. With myRegion id 1 and
     * selected id 2 named Lviv, it sends Lviv.
     */
    internal fun onAnotherCity() = if (needGps) {
    } else {
        call(
            eventAnotherCityWarning,
            if (myRegion?.id != selectedRegion.value?.value?.id) {
                selectedRegion.value?.value?.name ?: ""
            } else {
                ""
            }
        )
    }

    /**
     * The first call, when no list is stored yet, starts from isSearch false. Each trip is
     * compared with its status in the stored list by id.
     */
    internal fun updateActiveTrips(activeTrips: List<TripInfo>) {
        val previousTrips = this.activeTrips.value
        if (this.activeTrips.value == null) isSearch = false
        activeTrips.forEach { activeTrip ->
            val previousTripStatus = previousTrips?.find { it.id == activeTrip.id }?.status
            when {
                // The first trip in car search or canceled status returns at once, so later trips
                // are skipped and the stored list is not replaced.
                activeTrip.status == TripStatusType.CAR_SEARCH -> {
                    isSearch = true
                    when {
                        // The car-search message is sent only when the previous status of this
                        // trip counts as active.
                        previousTripStatus.isActive() -> call(
                            eventShowCarSearchAgainMessage,
                            activeTrip
                        )
                    }
                    call(eventGoToSearchCar, activeTrip)
                    return
                }

                activeTrip.status == TripStatusType.CANCELED -> {
                    isSearch = false
                    call(eventGoToSearchCar, activeTrip)
                    return
                }

                // Fires only on a move into CAR_FOUND from another known status, not on the first
                // time the trip is seen.
                activeTrip.status == TripStatusType.CAR_FOUND
                        && previousTripStatus != null
                        && previousTripStatus != TripStatusType.CAR_FOUND -> {
                    call(eventShowAddress)
                    analyticsManager.trackEvent(TripStartAnalyticEvent.CarFound)
                }

                activeTrip.status == TripStatusType.EXECUTED
                        && previousTripStatus != null
                        && previousTripStatus != TripStatusType.EXECUTED -> {
                    isSearch = false
                    analyticsManager.trackEvent(TripStartAnalyticEvent.FinishedOrder)
                }

                // A trip first seen already in CAR_FOUND recenters on my location instead of
                // showing the address.
                activeTrip.status == TripStatusType.CAR_FOUND
                        && previousTripStatus == null -> {
                    call(eventMoveToMyLocation)
                    isSearch = false
                }

                else -> isSearch = false
            }
        }
        // Reached only when no trip returned early; isSearch then holds the value set by the last
        // trip, and stays false for an empty list.
        setValue(this.activeTrips, activeTrips)
    }

    /**
     * FROM only recenters the map and ignores places with empty coordinates. TO opens trip params
     * for a two-point route from startPoint to the place. When startPoint is null the place is
     * both ends.
     */
    internal fun updateAddress(addressType: AddressType, placeInfo: PlaceInfo) {
        when (addressType) {
            AddressType.FROM -> {
                if (placeInfo.coordinates != Coordinates.EMPTY) {
                    call(eventMoveMapTo, placeInfo.coordinates)
                }
            }

            AddressType.TO -> {
                val startPlaceInfo = startPoint.value ?: placeInfo
                call(
                    eventGoToTripParams,
                    TripParams(
                        route = listOf(startPlaceInfo, placeInfo),
                        paymentDetails = if (paymentType.value == -1) {
                            PaymentDetails(PaymentTypeEnum.CASH, -1)
                        } else {
                            PaymentDetails(PaymentTypeEnum.PAYMENT_CARD, paymentType.value ?: -1)
                        }
                    )
                )
            }

            else -> {
            }
        }
    }
}
