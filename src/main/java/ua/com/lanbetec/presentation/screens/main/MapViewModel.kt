/*
 * Implements MainMap for the feature screens: they call its methods, and it turns them into events
 * that MainActivity draws. It also owns location. On each start it asks the activity whether
 * fine-location permission is granted and checks device location settings. It then streams fused
 * location plus compass heading into myLocation until the activity stops or access is lost.
 * Permission checks, permission requests and GPS resolution round-trip through events that carry
 * callbacks the activity answers. Camera idle positions are geocoded into targetPlaceInfo once the
 * user is authorized.
 */
package ua.com.lanbetec.presentation.screens.main

import android.content.Context
import android.location.Location
import android.os.Looper
import com.belrorix.reactiveviewmodel.core.property.State
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.common.extension.observeOnMainThread
import ua.com.lanbetec.core.common.utils.IStopAnimation
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.CarLocation
import ua.com.lanbetec.core.domain.entity.trip.TripRoute
import ua.com.lanbetec.core.domain.exception.LocationNotSupportedException
import ua.com.lanbetec.core.domain.exception.UnnamedRoadException
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.user.GetUserAuthorizationState
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.domain.entity.location.MyLocation
import ua.com.lanbetec.domain.interactor.location.GetPlaceInfoByCoordinatesUseCase
import ua.com.lanbetec.domain.sensor.Compass
import ua.com.lanbetec.feature.main.ActionMoveTo
import ua.com.lanbetec.feature.main.LocationState
import ua.com.lanbetec.feature.main.MainMap
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.main.MapState
import ua.com.lanbetec.feature.main.TargetPlaceInfo
import ua.com.lanbetec.presentation.screens.main.enitity.PermissionResult

class MapViewModel(
    applicationContext: Context,
    getUserAuthorizationState: GetUserAuthorizationState,
    private val getPlaceInfoByCoordinatesUseCase: GetPlaceInfoByCoordinatesUseCase,
    private val compass: Compass,
) : BaseViewModel(), MainMap {

    /**
     * Read once by each lazily created location client.
     */
    private val applicationContextRef = WeakReference(applicationContext)
    /**
     * Latest known location access, fed by the start-time check and by explicit requests; a false
     * value stops location updates.
     */
    private val _hasMyLocationAccess = BehaviorSubject.create<Boolean>()
    /**
     * A PublishSubject, so lookup results are lost while nobody subscribes; its observer count
     * also decides whether idle positions are geocoded.
     */
    private val targetPlaceInfo = PublishSubject.create<TargetPlaceInfo>()
    private val hasAuthorization = state(false)
    private val internalActionMoveTo = action<ActionMoveTo>()
    /**
     * Cold until subscribed: each subscription sends the check event and emits the callback's
     * answer once. A false answer is filtered out and replaced by the default false. share() lets
     * concurrent subscribers reuse one check.
     */
    private val checkNotificationAccess = Observable.create<Boolean> { emitter ->
        call(eventCheckNotificationPermission) { access ->
            emitter.onNext(access)
            emitter.onComplete()
        }
    }.filter { it }
        .defaultIfEmpty(false)
        .share()

    /**
     * The device location settings are checked only when the permission is granted; otherwise the
     * result is false. Each result updates _hasMyLocationAccess.
     */
    private val checkMyLocationAccess = Observable.create<Boolean> { emitter ->
        call(eventCheckMyLocationPermission) { access ->
            emitter.onNext(access)
            emitter.onComplete()
        }
    }.filter { it }
        .switchMapSingle { hasGpsAccess() }
        .defaultIfEmpty(false)
        .doOnNext(_hasMyLocationAccess::onNext)
        .share()

    /**
     * Denied becomes Denied and NotGranted becomes NotAllowed. Granted also needs location
     * settings switched on, possibly after the resolution dialog.
     */
    private val requestMyLocationAccess = Observable.create<PermissionResult> { emitter ->
        call(eventRequestMyLocationPermission) { result ->
            emitter.onNext(result)
            emitter.onComplete()
        }
    }.switchMapSingle { result ->
        when (result) {
            PermissionResult.Denied -> Single.just(LocationState.Denied)
            PermissionResult.NotGranted -> Single.just(LocationState.NotAllowed)
            PermissionResult.Granted -> requestGpsAccess().map {
                if (it) LocationState.Allowed else LocationState.NotAllowed
            }
        }
    }.doOnNext { _hasMyLocationAccess.onNext(it is LocationState.Allowed) }
        .share()

    private val state = state<MapState>()
    /**
     * Starts with the cursor hidden and zero bottom padding.
     */
    val mapSettings = state(MapSettings(false, 0))
    private val regionByLocation = state<PlaceInfo>()
    val myLocation = state<MyLocation>()
    val gettingMyLocation = progressState(false)

    /**
     * Each event carries a callback that the activity invokes with its answer.
     */
    val eventCheckNotificationPermission = event<(granted: Boolean) -> Unit>()
    val eventCheckMyLocationPermission = event<(granted: Boolean) -> Unit>()
    val eventRequestMyLocationPermission = event<(result: PermissionResult) -> Unit>()
    val eventMoveCameraTo = event<ActionMoveTo>()
    val eventClearMap = eventNone()
    val eventStartSearchAnimation = event<Boolean>()
    val eventDetermineLocationVisibility = event<Boolean>()
    val eventDrawRouteMarkers = event<Pair<TripRoute, Boolean>>()
    val eventDrawCarLocation = event<CarLocation>()
    val eventUpdateMapBounds = event<List<Coordinates>>()
    val eventResolveGpsStatus = event<Status>()
    val actionOnCameraMoveStarted = action<MapMoveReason>()
    val actionOnCameraIdle = action<Coordinates>()
    val actionGpsStatusResolveResult = action<Boolean>()

    /**
     * Set by a feature screen; MainActivity calls it on the next camera move during the search
     * animation, then clears it.
     */
    var stopAnimationListener: IStopAnimation? = null
    /**
     * The last position used by moveToMyLocation; placeInfo geocodes it, so it is 0,0 until the
     * first such move.
     */
    private var myPosition: Coordinates = Coordinates(0.0, 0.0)
    /**
     * A one-shot flag set by showAddressMarkers and reset by MainActivity after drawing.
     */
    var withAddress = false
    /**
     * While set, the next successful geocode also updates regionByLocation and then clears it; it
     * also decides whether starting updates shows progress.
     */
    private var isMyLocation = false

    override val mapState: Observable<MapState> = state.observable
    override val hasMyLocationAccess: Observable<Boolean> = _hasMyLocationAccess
        .hide()
        .distinctUntilChanged()
    override val myCoordinates: Observable<Coordinates> = myLocation.observable
        .map { it.position }

    /**
     * Takes one location, waiting if none has arrived yet. It hides the location message and
     * animates the camera there, unless a user gesture or stop comes first.
     */
    private val moveToMyLocationInvocable by invocable<Unit> {
        myLocation.observable
            .take(1) // watch only for one value, because myLocation is constantly updated
            .doOnNext { location ->
                getPlaceInfoByCoordinatesUseCase.execute(location.position)
                isMyLocation = true
                myPosition = location.position
                call(eventDetermineLocationVisibility, false)
                moveTo(location.position, isAnimate = true)
            }
            .untilOn(triggerForCancelWatchMyLocation())
            .ignoreElements()
    }

    /**
     * Follows each distinct position until a user gesture or stop.
     */
    private val watchForMyLocationInvocable by invocable<Unit> {
        myCoordinates.distinctUntilChanged()
            .doOnNext { moveTo(it, isAnimate = true) }
            .untilOn(triggerForCancelWatchMyLocation())
            .ignoreElements()
    }

    private fun triggerForCancelWatchMyLocation(): Observable<Any> =
        Observable.merge(
            actionOnCameraMoveStarted.observable.filter { it == MapMoveReason.USER },
            actionOnStop.observable
        )

    /**
     * Progress shows only when isMyLocation is set, and it clears on the first fix or when the
     * stream ends. Updates stop on stop or when access becomes false.
     */
    private val launchMyLocationInvocable by invocable<Unit> {
        requestMyLocationUpdates()
            .doOnSubscribe { if (isMyLocation) setValue(gettingMyLocation, true) }
            .doOnNext { setValueIfChanged(gettingMyLocation, false) }
            .doFinally { setValueIfChanged(gettingMyLocation, false) }
            .doOnNext(myLocation.consumer)
            .untilOn(actionOnStop.observable, hasMyLocationAccess.filter { !it })
            .ignoreElements()
    }

    /**
     * High accuracy, every 1 s and at most every 0.5 s; the settings check uses the same request,
     * so it tests what updates need.
     */
    private val locationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(1.seconds.inWholeMilliseconds)
        .setFastestInterval(0.5.seconds.inWholeMilliseconds)

    private val locationSettingsRequestBuilder = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .setAlwaysShow(true)
    private val locationSettingClient by lazy { LocationServices.getSettingsClient(applicationContextRef.get()!!) }

    private val locationFusedClient by lazy {
        LocationServices.getFusedLocationProviderClient(applicationContextRef.get()!!)
    }

    init {
        // On each start, location updates begin if both the permission and the settings allow it.
        bind(actionOnStart) {
            switchMap { checkMyLocationAccess }
                .filter { has -> has }
                .doOnNext { launchMyLocationInvocable(Unit) }
        }

        bind(actionOnStart) {
            switchMap { checkNotificationAccess }
        }

        bind(actionOnCameraMoveStarted) {
            doOnNext { setValue(state, MapState.Move) }
        }

        // Geocodes only when targetPlaceInfo has subscribers. Idle is set after the lookup
        // succeeds, or at once when there are none. Any camera move cancels a pending lookup, and
        // the next idle replaces it.
        bind(actionOnCameraIdle) {
            switchMapMaybe { position ->
                Maybe.just(targetPlaceInfo.hasObservers())
                    .filter { hasTargetPlaceInfo -> !hasTargetPlaceInfo }
                    .switchIfEmpty(
                        fetchPlaceInfo(position).map { true }
                    )
                    .doOnSuccess { setValue(state, MapState.Idle(position)) }
                    .untilOn(actionOnCameraMoveStarted)
            }
        }

        bind(internalActionMoveTo) {
            doOnNext { call(eventMoveCameraTo, it) }
        }

        // fetchPlaceInfo waits on this flag before any lookup.
        getUserAuthorizationState
            .execute()
            .subscribeBy { setValue(hasAuthorization, it) }
            .disposeOnCleared()
    }

    /**
     * Results are delivered on the main thread.
     */
    override fun subscribeTargetPlaceInfo(): Observable<TargetPlaceInfo> =
        targetPlaceInfo
            .hide()
            .observeOnMainThread()

    /**
     * Sends one permission request through the activity and starts updates when the result is
     * Allowed; any error gives NotAllowed.
     */
    override fun requestMyLocation(): Single<LocationState> {
        return requestMyLocationAccess
            .firstOrError()
            .onErrorReturnItem(LocationState.NotAllowed)
            .doOnSuccess {
                if (it is LocationState.Allowed) {
                    launchMyLocationInvocable(Unit)
                }
            }
    }

    /**
     * Only hides the progress indicator.
     */
    override fun disableMyLocation() {
        setValue(gettingMyLocation, false)
    }

    override fun moveTo(target: Coordinates, zoomLevel: Float?, isAnimate: Boolean) {
        internalActionMoveTo.call(ActionMoveTo(target, zoomLevel, isAnimate))
    }

    override fun moveToMyLocation() {
        moveToMyLocationInvocable(Unit)
    }

    override fun followForMyLocation() {
        watchForMyLocationInvocable(Unit)
    }

    override fun setMyLocationState(isVisible: Boolean) {
        setValue(gettingMyLocation, isVisible)
    }

    override fun clearMap() {
        call(eventClearMap)
    }

    override fun drawPathMarkers(startPoint: PlaceInfo, endPoints: List<PlaceInfo>, isAnimate: Boolean) {
        call(eventDrawRouteMarkers, TripRoute(startPoint, endPoints) to isAnimate)
        // With animation, the search animation moves the camera, so no fit is sent here. Without
        // it the route is fitted at once; for example, a start and two ends fit three points.
        if (!isAnimate) {
            call(eventUpdateMapBounds, listOf(startPoint.coordinates) + endPoints.map { it.coordinates })
        }
    }

    override fun drawCar(carLocation: CarLocation) {
        call(eventDrawCarLocation, carLocation)
    }

    override fun updateMapBounds(points: List<Coordinates>) {
        call(eventUpdateMapBounds, points)
    }

    override val regionIfChange: State<PlaceInfo>
        get() =
        regionByLocation

    override fun setMapSettings(mapSettings: MapSettings) {
        setValueIfChanged(this.mapSettings, mapSettings)
    }

    override fun setAnimationListener(listener: IStopAnimation) {
        stopAnimationListener = listener
    }

    /**
     * Waits until the user is authorized, then geocodes after 500 ms. LocationNotSupported and
     * UnnamedRoad errors are reported on targetPlaceInfo by the error consumers. On success the
     * coordinates are replaced with the requested position, so the result names the exact idle
     * point.
     */
    private fun fetchPlaceInfo(position: Coordinates): Maybe<PlaceInfo> {
        return hasAuthorization.observable
            .filter { it }
            .firstElement()
            .flatMapSingle {
                getPlaceInfoByCoordinatesUseCase.execute(position)
                    .delaySubscription(500, TimeUnit.MILLISECONDS)
                    .map { placeInfo ->
                        if (isMyLocation) {
                            setValue(regionByLocation, placeInfo)
                            isMyLocation = false
                        }
                        placeInfo
                    }
            }
            .applyErrorConsumer(
                consumeError<LocationNotSupportedException> {
                    targetPlaceInfo.onNext(
                        TargetPlaceInfo.LocationNotSupported(PlaceInfo("", "", Coordinates.EMPTY))
                    )
                },
                consumeError<UnnamedRoadException> {
                    targetPlaceInfo.onNext(TargetPlaceInfo.UnnamedRoad(it.placeInfo))
                }
            )
            .map { it.copy(coordinates = position) }
            .doOnSuccess { targetPlaceInfo.onNext(TargetPlaceInfo.Success(it)) }
    }

    /**
     * Shows or hides the message about determining the location.
     */
    override fun determineLocationMessage(visible: Boolean) {
        call(eventDetermineLocationVisibility, visible)
    }

    override fun showAddressMarkers() {
        withAddress = true
    }

    /**
     * Geocodes myPosition on each subscription.
     */
    override val placeInfo: Single<PlaceInfo>
        get() = getPlaceInfoByCoordinatesUseCase.execute(myPosition)

    override fun startSearchAnimation() {
        call(eventStartSearchAnimation, true)
    }

    override fun stopSearchAnimation() {
        call(eventStartSearchAnimation, false)
    }

    /**
     * Settings satisfied gives Enabled if location is present and Unavailable otherwise. An
     * ApiException becomes Disabled, carrying its status for resolution, and any other error fails
     * the Single.
     */
    private fun getGpsState(): Single<GpsState> = Single.create { emitter ->
        locationSettingClient.checkLocationSettings(locationSettingsRequestBuilder.build())
            .addOnSuccessListener { locationSettingsResponse ->
                val state = if (locationSettingsResponse.locationSettingsStates?.isLocationPresent == true) {
                    GpsState.Enabled
                } else {
                    GpsState.Unavailable
                }
                emitter.onSuccess(state)
            }.addOnFailureListener { error: Exception ->
                if (error is ApiException) {
                    emitter.onSuccess(
                        GpsState.Disabled(error.status)
                    )
                } else {
                    emitter.onError(error)
                }
            }
    }

    /**
     * Used only for checks: Disabled counts as false and no dialog is shown.
     */
    private fun hasGpsAccess(): Single<Boolean> =
        getGpsState()
            .map { it is GpsState.Enabled }
            .onErrorReturnItem(false)

    /**
     * Disabled asks the activity to show the resolution dialog and waits for the first result; it
     * gives false if that stream ends empty.
     */
    private fun requestGpsAccess(): Single<Boolean> =
        getGpsState().flatMap { gpsState ->
            when (gpsState) {
                GpsState.Enabled -> Single.just(true)
                GpsState.Unavailable -> Single.just(false)
                is GpsState.Disabled -> {
                    call(eventResolveGpsStatus, gpsState.status)
                    actionGpsStatusResolveResult.observable.first(false)
                }
            }
        }.onErrorReturnItem(false)

    /**
     * Emits the last known location if there is one, then each update, on the subscribing thread's
     * looper; that thread must have a Looper. Updates are removed on dispose, and fixes with
     * accuracy worse than 100 m are dropped, so 150 is skipped.
     */
    private fun createLocationStream(): Observable<Coordinates> {
        return Observable.create<Location> { emitter ->
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    emitter.onNext(locationResult.lastLocation)
                }
            }

            locationFusedClient.lastLocation.run {
                addOnSuccessListener { location ->
                    if (location != null) {
                        emitter.onNext(location)
                    }
                }
                addOnFailureListener { error ->
                    error.printStackTrace()
                    emitter.onError(error)
                }
            }

            locationFusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper()!!)
                .addOnFailureListener { error ->
                    error.printStackTrace()
                    emitter.onError(error)
                }
                .addOnCanceledListener { emitter.onComplete() }

            emitter.setCancellable {
                locationFusedClient.removeLocationUpdates(locationCallback)
            }
        }.filter { it.accuracy <= 100f }
            .map { it.getAsCoordinates() }
    }

    /**
     * Starts at 0 so combineLatest can emit before the first compass reading; a compass error
     * becomes a final 0.
     */
    private fun createCompassStream(): Observable<Float> {
        return compass.requestRotationStream()
            .startWithItem(0f)
            .onErrorReturnItem(0f)
    }

    /**
     * Replays the current myLocation position at once, so a restart shows the last known point
     * before a new fix arrives.
     */
    private fun getLastLocation(): Observable<Coordinates> {
        return Observable.create { emitter ->
            myLocation.value?.let { emitter.onNext(it.position) }
            emitter.onComplete()
        }
    }

    /**
     * Pairs the latest heading with each position; the compass start value lets the first position
     * produce a MyLocation immediately.
     */
    private fun requestMyLocationUpdates(): Observable<MyLocation> {
        return Observable.combineLatest(
            createCompassStream(),
            Observable.merge(getLastLocation(), createLocationStream()),
            ::MyLocation
        )
    }

    private fun Location.getAsCoordinates() =
        Coordinates(lat = latitude, lng = longitude)

    /**
     * Only Disabled carries a status, because only it can be resolved with a dialog.
     */
    private sealed class GpsState {
        data object Enabled : GpsState()
        data object Unavailable : GpsState()
        class Disabled(val status: Status) : GpsState()
    }
}
