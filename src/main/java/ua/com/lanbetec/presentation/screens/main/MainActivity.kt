/*
 * Hosts the main screen: a map under a fragment container, plus a side drawer menu, driven by two
 * activity-scoped view models. MainViewModel turns menu clicks and incoming intents into
 * navigation events, and the activity routes them through the router. MapViewModel emits drawing
 * events (route markers, car, own location, camera moves and bounds), and the activity applies
 * them to the map. Map observers are registered only inside onMapReady, so googleMap is set before
 * any of them run; clearMap checks this because onDestroy can come first. Touch and animation
 * timers decide whether the camera follows the car or cycles through the route markers.
 */
package ua.com.lanbetec.presentation.screens.main

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.play.core.review.ReviewManagerFactory
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import org.joda.time.DateTime
import ua.com.lanbetec.R
import ua.com.lanbetec.core.common.utils.PlayMarketUtils
import ua.com.lanbetec.core.common.utils.openCustomTabs
import ua.com.lanbetec.core.common.utils.openEmailSender
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.asCoordinates
import ua.com.lanbetec.core.domain.entity.location.asLatLng
import ua.com.lanbetec.core.domain.entity.trip.CarLocation
import ua.com.lanbetec.core.domain.entity.trip.TripRoute
import ua.com.lanbetec.core.domain.entity.trip.position
import ua.com.lanbetec.core.presentation.activity.NavigationActivity
import ua.com.lanbetec.core.presentation.activity.NavigationViewModelActivity
import ua.com.lanbetec.core.presentation.utils.ActivityExt
import ua.com.lanbetec.core.presentation.viewmodel.activityScopeViewModel
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.dpToPx
import ua.com.lanbetec.databinding.ActivityMainBinding
import ua.com.lanbetec.databinding.CustomInfoWindowBinding
import ua.com.lanbetec.domain.entity.location.MyLocation
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.main.ActionMoveTo
import ua.com.lanbetec.feature.main.MainMap
import ua.com.lanbetec.feature.main.MainMapProvider
import ua.com.lanbetec.feature.main.MainMenu
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.technicalwork.api.TechnicalWorkScreen
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.userprofile.api.UserProfileScreen
import ua.com.lanbetec.presentation.screens.main.dialog.createServerUrlDialog
import ua.com.lanbetec.presentation.screens.main.enitity.PermissionResult
import ua.com.lanbetec.presentation.screens.main.utils.MarkerMovementAnimator
import com.example.feature_notification_history_api.NotificationHistoryScreen

/**
 * Padding in dp around fitted bounds; dpToPx converts it to pixels before use.
 */
private const val MAP_BOUNDS_PADDING = 100
/**
 * Durations in milliseconds passed to animateCamera.
 */
private const val CAMERA_ANIMATION_DURATION: Int = 300
private const val NEW_BOUNDS_ANIMATION_DURATION: Int = 1000

/**
 * Implements MainMenu and MainMapProvider so feature screens reach the drawer and the map through
 * these interfaces; mainMap hands out the MapViewModel itself.
 */
class MainActivity : NavigationViewModelActivity<MainViewModel>(),
    OnMapReadyCallback, MainMenu, MainMapProvider,
    ViewBindingContentView<ActivityMainBinding> by viewBindingInflateContentView(ActivityMainBinding::inflate) {

    /**
     * Navigation and menu logic live here, while map drawing and location live in mapViewModel.
     */
    override val viewModel: MainViewModel by activityScopeViewModel()
    private val mapViewModel: MapViewModel by activityScopeViewModel()

    override val navigationContainerId: Int
        get() = R.id.content

    /**
     * Assigned in onMapReady. Every map method except clearMap assumes it is set, which holds
     * because their observers are registered there.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Holds the start marker first, then one marker per route end; address label markers are not
     * kept here. Index 0 is read as the trip origin by drawCarLocation and by the search
     * animation.
     */
    private var tripPathMarkers: List<Marker>? = null
    private var carPositionMarker: Marker? = null
    private var currentPositionMarker: Marker? = null
    /**
     * Stays true for 30 s after a user gesture or map tap; while it is set, car updates do not
     * refit the camera.
     */
    private var isTouch = false
    private var touchTimer: CountDownTimer? = null
    private var animationTimer: CountDownTimer? = null
    /**
     * Position of the next marker to zoom into in startSearchAnimation; it is reset to 0 once it
     * equals the marker count.
     */
    private var index = 0
    private var carMarkerMovementAnimator: MarkerMovementAnimator? = null
    /**
     * Wall-clock milliseconds of the previous car update, used to give the marker animator the gap
     * between updates; 0 after clearMap.
     */
    private var lastCarLocationUpdateTime = 0L

    private lateinit var gpsResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    private val reviewManager by lazy { ReviewManagerFactory.create(this) }
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; the result is ignored.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 31 and later, the status and navigation bars are set to use light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
        with(ActivityExt) { setInsets() }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // The splash screen stays until isReady is true, which MainViewModel sets only when
        // initialization has finished and the map is ready. eventHideSplashScreen lifts it early,
        // for example on each failed initialization attempt.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { viewModel.isReady.value != true }
        observe(viewModel.eventHideSplashScreen) { splashScreen.setKeepOnScreenCondition { false } }

        // The location-settings resolution result is passed back as true only for RESULT_OK;
        // requestGpsAccess in MapViewModel waits for this value.
        gpsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            mapViewModel.actionGpsStatusResolveResult.call(result.resultCode == Activity.RESULT_OK)
        }
        // Only a fresh start forwards the launch intent, so a recreated activity does not resolve
        // the intent and navigate again.
        if (savedInstanceState == null) {
            viewModel.actionOnCreate.call(intent)
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync(this)

        // The drawer cannot be opened by swiping; it opens only through openMainMenu.
        viewBinding.dlContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        viewBinding.tvMenuDebug.visibility = View.GONE

        // Losing the network shows the banner and resets navigation to the trip start screen.
        observe(viewModel.connectionError) { isError ->
            viewBinding.tvConnectionError.setVisibleAnimate(isError)
            if (isError) {
                router.newRootScreen(TripStartScreen)
            }
        }
        // MainViewModel publishes only the first network error; its stack trace is copied to the
        // clipboard and a toast confirms it.
        observe(viewModel.networkError) { error ->
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Error", error.stackTraceToString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG)
                .show()
        }

        observe(viewModel.needShowPayment) { isShow ->
            viewBinding.tvMenuPaymentCards.isVisible = isShow
        }

        observe(viewModel.eventGoToRateApp) { openRateApp() }
        observe(viewModel.eventGoToMarketRateApp) { openMarketRateApp() }
        // Rebuilds the whole back stack (start, params, estimate, search) so that going back from
        // the resumed search passes through the earlier steps.
        observe(viewModel.eventGoToSearchCar) { info ->
            router.newRootChain(
                TripStartScreen,
                TripParamsScreen(info.params),
                TripEstimateScreen(info.params),
                TripSearchCarScreen.continueSearch(info),
            )
        }
        observe(viewModel.eventGoToTripStart) { router.newRootScreen(TripStartScreen) }
        observe(viewModel.eventGoToProfile) { router.navigateTo(UserProfileScreen) }
        observe(viewModel.eventGoToTripHistory) { router.navigateTo(TripHistoryScreen) }
        observe(viewModel.eventGoToNotificationHistory) { router.navigateTo(NotificationHistoryScreen) }
        // The menu sends an empty string; a VIEW intent sends the value parsed from its URI.
        observe(viewModel.eventGoToPaymentCards) { cards ->
            router.newRootChain(
                TripStartScreen,
                PaymentCardsScreen(cards),
            )
        }
        observe(viewModel.eventGoAcceptPolicy) { router.newRootScreen(AuthScreen.AcceptPolicy) }
        observe(viewModel.eventOpenReportProblem, ::openEmailReport)
        observe(viewModel.eventOpenRule) { url -> openCustomTabs(url) }
        observe(viewModel.eventShareApp) { shareApp() }
        // After the server URL is saved, only a message asking for a restart is shown.
        observe(viewModel.eventRestartActivity) {
            showError(getString(R.string.restart_app))
        }

        // Every menu item closes the drawer after forwarding its click to the view model
        viewModel.actionMenuProfileClick.bindOnClick(viewBinding.tvMenuProfile, ::closeMenu)
        viewModel.actionMenuTripHistoryClick.bindOnClick(viewBinding.tvMenuTripHistory, ::closeMenu)
        viewModel.actionMenuNotificationHistoryClick.bindOnClick(viewBinding.tvNotificationHistory, ::closeMenu)
        viewModel.actionMenuPaymentCardsClick.bindOnClick(viewBinding.tvMenuPaymentCards, ::closeMenu)

        viewModel.actionMenuDebugClick.bindOnClick(viewBinding.tvMenuDebug, ::closeMenu)
        viewModel.actionMenuReportProblemClick.bindOnClick(viewBinding.tvMenuReportProblem, ::closeMenu)
        viewModel.actionMenuRateAppClick.bindOnClick(viewBinding.tvMenuRateApp, ::closeMenu)
        viewModel.actionMenuShareAppClick.bindOnClick(viewBinding.tvMenuShareApp, ::closeMenu)
        viewModel.actionMenuRuleClick.bindOnClick(viewBinding.tvMenuRule, ::closeMenu)

        viewBinding.btnMenuClose.setOnClickListener { closeMenu() }

        setupMapViewModel()
        bindDialogs()
    }

    /**
     * Each time the dialog is shown, a new EditText is created and bound to inputServerUrl. The
     * dialog buttons report Accept or Cancel through dc.sendResult, which completes showForResult
     * in the view model.
     */
    private fun bindDialogs() {
        bindTo(viewModel.dialogChangeServerUrl) { _, dc ->
            val input = EditText(this)
            bindTo(viewModel.inputServerUrl, input)
            input.hint = "https://api.service.example/api/v1/"

            createServerUrlDialog(this, input, dc::sendResult)
        }
    }

    /**
     * Intents that arrive while the activity exists are resolved only after initialization; see
     * actionOnNewIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { viewModel.actionOnNewIntent.call(it) }
    }

    /**
     * On start, MapViewModel checks permissions and may launch location updates.
     */
    override fun onStart() {
        super.onStart()
        mapViewModel.actionOnStart.call()
    }

    override fun onStop() {
        // actionOnStop is sent before super.onStop; it ends the location streams and any
        // my-location camera tracking.
        mapViewModel.actionOnStop.call()
        super.onStop()
    }

    /**
     * The back key closes an open drawer before it is allowed to leave the screen.
     */
    override fun onBackPressed() {
        if (viewBinding.dlContent.isDrawerOpen(GravityCompat.START)) {
            closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The GPS launcher is unregistered, and the markers and car animator are released.
        gpsResultLauncher.unregister()
        clearMap()
        super.onDestroy()
    }

    override fun openAuthScreen() {
        router.newRootScreen(AuthScreen.EnterPhone)
    }

    /**
     * Without an end time, the current time is passed.
     */
    override fun openTechnicalWorkScreen(endTime: DateTime?) {
        router.newRootScreen(TechnicalWorkScreen(endTime ?: DateTime.now()))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.custom_map_style
            )
        )
        applySettings(googleMap)
        this.googleMap = googleMap

        // MAP_TYPE_NONE hides the base tiles until the first mapMoveCamera call switches the map
        // to MAP_TYPE_NORMAL.
        this.googleMap.mapType = GoogleMap.MAP_TYPE_NONE
        // A gesture marks the map as touched, which pauses car-follow for 30 s, and is reported as
        // USER; that cancels my-location tracking in MapViewModel. Moves made by code are reported
        // as INTERNAL.
        this.googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isTouch = true
                startTouchTimer()
            }
            mapViewModel.actionOnCameraMoveStarted.call(
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    MapMoveReason.USER
                } else {
                    MapMoveReason.INTERNAL
                }
            )
        }
        this.googleMap.setOnMapClickListener {
            isTouch = true
            startTouchTimer()
        }
        // When the camera stops, its centre goes to MapViewModel, which may look up the place
        // there.
        this.googleMap.setOnCameraIdleListener {
            mapViewModel.actionOnCameraIdle.call(this.googleMap.cameraPosition.target.asCoordinates)
        }

        observe(mapViewModel.mapSettings, ::changeMapSettings)
        observe(mapViewModel.eventClearMap) { clearMap() }
        observe(mapViewModel.eventDrawRouteMarkers) { (route, isAnimate) ->
            drawPathMarkers(route, mapViewModel.withAddress, isAnimate)
        }
        observe(mapViewModel.myLocation, ::drawCurrentLocation)
        observe(mapViewModel.eventDrawCarLocation, ::drawCarLocation)
        observe(mapViewModel.eventUpdateMapBounds, ::updateMapBounds)
        observe(mapViewModel.eventMoveCameraTo, ::mapMoveCamera)

        // Starting needs route markers to exist. Stopping removes the camera-move listener that
        // startSearchAnimation installed.
        observe(mapViewModel.eventStartSearchAnimation) { isAnimation ->
            if (isAnimation) {
                if (tripPathMarkers?.get(0) != null) {
                    startSearchAnimation()
                }
            } else {
                googleMap.setOnCameraMoveListener(null)
            }
        }
        observe(mapViewModel.eventDetermineLocationVisibility) {
            gettingCurrentLocationVisible(it)
        }
        // Marks the map ready; together with initialization this releases the splash screen.
        viewModel.actionOnMapReady.call()
    }

    /**
     * The notification history item is updated with whether there is a new notification before the
     * drawer opens.
     */
    override fun openMainMenu(newNotification: Boolean) {
        viewBinding.tvNotificationHistory.setVisibleStatusUpdate(newNotification)
        viewBinding.dlContent.openDrawer(GravityCompat.START)
    }

    /**
     * Tries the in-app review flow. If launching it fails, it falls back to the store rating page;
     * a failure to obtain the review info is ignored.
     */
    override fun openRateApp() {
        val request = reviewManager.requestReviewFlow()
        request.addOnSuccessListener {
            reviewManager.launchReviewFlow(this, it)
                .addOnCompleteListener { }
                .addOnFailureListener {
                    openMarketRateApp()
                }
        }.addOnFailureListener { }
    }

    private fun gettingCurrentLocationVisible(isVisible: Boolean) {
        viewBinding.cvGettingCurrentLocation.isVisible = isVisible
    }

    private fun openMarketRateApp() {
        PlayMarketUtils.openAppRating(this)
    }

    /**
     * The navigator adds slide animations to every fragment transaction.
     */
    override fun createScreenNavigator(): NavigationActivity.ScreenNavigator {
        return MainScreenNavigator()
    }

    /**
     * Feature screens drive the map through MapViewModel as a MainMap.
     */
    override val mainMap: MainMap
        get() = mapViewModel

    private fun setupMapViewModel() {
        mapViewModel.baseObserve(false)
        observe(mapViewModel.gettingMyLocation) { gettingCurrentLocationVisible(it) }
        // Answers the view model's permission check synchronously through the callback it carries.
        observe(
            mapViewModel.eventCheckMyLocationPermission,
            ::checkLocationPermission
        )
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
        // nothing.
        observe(mapViewModel.eventCheckNotificationPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // The Disabled state carries the status of an ApiException. Its resolution is launched as
        // the location-settings dialog, and the answer comes back through gpsResultLauncher.
        observe(mapViewModel.eventResolveGpsStatus) { status ->
            val intentSenderRequest =
                IntentSenderRequest.Builder(status.resolution!!).build()
            gpsResultLauncher.launch(intentSenderRequest)
        }

        // With switchMapCompletable, a new request event drops any permission request still in
        // progress; the subscription is disposed with the view.
        mapViewModel.eventRequestMyLocationPermission.viewFlowable
            .switchMapCompletable(::requestLocationPermission)
            .subscribe()
            .disposeOnDestroyView("eventRequestLocationPermission")
    }

    /**
     * Checks the fine-location permission first and asks only if it is missing. The first answer
     * becomes a PermissionResult, and any error becomes NotGranted. The callback gets the result;
     * if the request emits nothing, the Maybe completes empty and the callback is not called.
     */
    private fun requestLocationPermission(
        callback: (PermissionResult) -> Unit
    ): Completable {
        return Maybe
            .fromCallable {
                rxPermissions.isGranted(ACCESS_FINE_LOCATION)
            }
            .flatMap { isGranted ->
                if (isGranted) {
                    Maybe.just<PermissionResult>(PermissionResult.Granted)
                } else {
                    rxPermissions.requestEach(ACCESS_FINE_LOCATION)
                        .map<PermissionResult>(MainActivityPermissionResultMapper)
                        .firstElement()
                }
            }
            .onErrorReturnItem(PermissionResult.NotGranted)
            .doOnSuccess { callback(it) }
            .ignoreElement()
    }

    /**
     * Any error while reading the permission counts as not granted.
     */
    private fun checkLocationPermission(callback: (Boolean) -> Unit) {
        callback(runCatching { rxPermissions.isGranted(ACCESS_FINE_LOCATION) }.getOrDefault(false))
    }

    /**
     * Removes each tracked marker and nulls its reference so the next draw creates fresh ones.
     * Resetting the animator and the timestamp makes the next car update place the marker
     * directly. googleMap.clear also removes the address labels, which are not tracked.
     */
    private fun clearMap() {
        tripPathMarkers?.forEach { it.remove() }
        tripPathMarkers = null
        currentPositionMarker?.remove()
        currentPositionMarker = null
        carMarkerMovementAnimator?.cancel()
        carMarkerMovementAnimator = null
        lastCarLocationUpdateTime = 0
        carPositionMarker?.remove()
        carPositionMarker = null
        if (::googleMap.isInitialized) {
            googleMap.clear()
        }
    }

    /**
     * Turns off compass, rotation, tilt, zoom buttons, map toolbar and indoor maps.
     */
    private fun applySettings(map: GoogleMap) {
        with(map.uiSettings) {
            isCompassEnabled = false
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = false
            isTiltGesturesEnabled = false
            isMapToolbarEnabled = false
        }
        map.isIndoorEnabled = false
    }

    private fun closeMenu() {
        viewBinding.dlContent.closeDrawers()
    }

    /**
     * The arguments fill the email_report_body placeholders in this order: app version, device
     * model, time, phone and email.
     */
    private fun openEmailReport(reportMailInfo: ReportMailInfo) {
        val title = getString(R.string.email_report)
        val subject = getString(R.string.email_report_subject)
        val body = getString(
            R.string.email_report_body,
            reportMailInfo.appVersion,
            reportMailInfo.systemVersion,
            reportMailInfo.date,
            reportMailInfo.userPhone,
            reportMailInfo.userEmail
        )
        openEmailSender(title, subject, body)
    }

    private fun shareApp() {
        ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setChooserTitle(R.string.main_menu_share_app)
            .setSubject(getString(R.string.app_name))
            .setText(getString(R.string.app_link))
            .startChooser()
    }

    /**
     * A missing zoom or target falls back to the current camera value; for example, a target with
     * a null zoom keeps the current zoom. Any running animation is stopped so the new move
     * replaces it, and the map type becomes normal, which reveals the tiles hidden since
     * onMapReady.
     */
    private fun mapMoveCamera(actionMoveTo: ActionMoveTo) {
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.stopAnimation()
        val mapZoom = actionMoveTo.zoomLevel ?: googleMap.cameraPosition.zoom
        val latLng = actionMoveTo.target?.asLatLng ?: googleMap.cameraPosition.target
        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, mapZoom))
        if (actionMoveTo.isAnimate) {
            googleMap.animateCamera(cameraUpdate, CAMERA_ANIMATION_DURATION, null)
        } else {
            googleMap.moveCamera(cameraUpdate)
        }
    }

    // Zooms into each route marker in turn, zooming out to the whole route between them
    private fun startSearchAnimation() {
        // With a start and one end: zoom to marker 0, fit the route, zoom to marker 1, fit the
        // route. Then index 2 equals the size, the index resets to 0, and no further animation
        // starts.
        if (tripPathMarkers?.size == index) {
            index = 0
        } else {
            val currentMarker = tripPathMarkers?.get(index)
            if (currentMarker != null) {
                val cameraUpdate =
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(
                            currentMarker.position,
                            18f
                        )
                    )
                // Zooms to level 18 over 3000 ms. On finish, smoothUpdateMapBounds fits the whole
                // route, and its own finish calls back here for the next index. A cancelled
                // animation ends the chain because onCancel does nothing.
                googleMap.animateCamera(
                    cameraUpdate,
                    3000,
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            tripPathMarkers?.let { markers ->
                                val points = markers.map { marker ->
                                    marker.position.asCoordinates
                                }
                                smoothUpdateMapBounds(points)
                            }
                            index++
                        }

                        override fun onCancel() = Unit
                    })
            }
        }
        // Every camera move notifies the listener set by a feature screen and cancels the pending
        // start timer. The listener is nulled, so it is called once per registration.
        googleMap.setOnCameraMoveListener {
            mapViewModel.stopAnimationListener?.stopAnimation()
            mapViewModel.stopAnimationListener = null
            if (isAnimationTimerInitialized()) {
                animationTimer?.cancel()
            }
        }
    }

    /**
     * Asks the view model to recheck whether the payment cards menu item should show.
     */
    override fun checkNeedShowPayment() {
        viewModel.actionCheckNeedShowPayment.call()
    }

    /**
     * Removes the previous route markers and jumps the camera to the start at zoom 16 without
     * animation. It then adds the start marker and one flat end marker per destination, with the
     * pin tip on the point (anchor 0.5, 1.0).
     */
    private fun drawPathMarkers(
        tripRoute: TripRoute,
        withAddress: Boolean,
        isAnimate: Boolean
    ) {
        tripPathMarkers?.forEach { it.remove() }
        val markers = mutableListOf<Marker>()
        val options = MarkerOptions()
        options.position(tripRoute.start.coordinates.asLatLng)
        mapMoveCamera(
            ActionMoveTo(
                target = tripRoute.start.coordinates,
                zoomLevel = 16f,
                isAnimate = false
            )
        )
        options.anchor(0.5f, 1.0f)
        options.icon(
            BitmapDescriptorFactory.fromResource(
                R.drawable.ic_start_point_marker
            )
        )
        markers.add(googleMap.addMarker(options)!!)

        tripRoute.ends.forEach { end ->
            val endOptions = MarkerOptions()
            endOptions.position(end.coordinates.asLatLng)
            endOptions.anchor(0.5f, 1.0f)
            endOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point_marker))
            endOptions.flat(true)
            markers.add(googleMap.addMarker(endOptions)!!)
        }

        // Address labels above the start and end markers
        if (withAddress) addMarkerToMap {
            it.position(tripRoute.start.coordinates.asLatLng)
            getAnchor(it).icon(
                BitmapDescriptorFactory.fromBitmap(
                    getMarkerBitmapFromView(
                        tripRoute.start.name
                    )!!
                )
            )
        }
        // map is used only for its side effect; the label markers are not added to
        // tripPathMarkers.
        if (withAddress) tripRoute.ends.map { end ->
            addMarkerToMap {
                it.position(end.coordinates.asLatLng)
                getAnchor(it).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getMarkerBitmapFromView(
                            end.name
                        )!!
                    )
                )
            }
        }

        tripPathMarkers = markers
        // withAddress is one-shot, so showAddressMarkers must be called before each draw that
        // needs labels.
        mapViewModel.withAddress = false
        // With animation, the search cycle starts after the 2 s timer.
        if (isAnimate)
            startAnimationTimer()
    }

    /**
     * Anchor y 1.4 places the label bitmap above its point, clearing the pin that is anchored at
     * 1.0.
     */
    private fun getAnchor(options: MarkerOptions): MarkerOptions {
        return options.anchor(0.5F, 1.4F)
    }

    /**
     * Inflates the label layout off-screen, measures it and lays it out at its natural size. It
     * then draws the background and the view into an ARGB_8888 bitmap of that size.
     */
    private fun getMarkerBitmapFromView(title: String): Bitmap? {
        val binding =
            CustomInfoWindowBinding.inflate(layoutInflater, null, false)
        with(binding) {
            this.title.text = title
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            root.buildDrawingCache()
            val returnedBitmap =
                Bitmap.createBitmap(
                    root.measuredWidth, root.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(returnedBitmap)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
            val drawable = root.background
            drawable.draw(canvas)
            root.draw(canvas)
            return returnedBitmap
        }
    }

    /**
     * The marker is created once and afterwards only moved and rotated to the reported direction.
     */
    private fun drawCurrentLocation(currentLocation: MyLocation) {
        val latLng = currentLocation.position.asLatLng
        currentPositionMarker = currentPositionMarker ?: addMarkerToMap {
            it.position(latLng)
            it.anchor(0.5f, 0.7f)
            it.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location))
        }
        currentPositionMarker?.apply {
            rotation = currentLocation.direction
            position = latLng
        }
    }

    /**
     * Unless the user touched the map in the last 30 s, each car update fits the camera to the car
     * and the trip origin.
     */
    private fun drawCarLocation(carLocation: CarLocation) {
        val latLng = carLocation.position
        carPositionMarker = carPositionMarker ?: addMarkerToMap {
            it.position(latLng)
            it.anchor(0.5f, 0.5f)
            it.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car))
            it.flat(true)
        }
        tripPathMarkers?.get(0)?.let { originMarker ->
            if (!isTouch) {
                updateMapBounds(
                    listOf(
                        latLng.asCoordinates,
                        originMarker.position.asCoordinates,
                    )
                )
            }
        }

        // The first update after creation or clearMap places the marker at once, with the bearing
        // or 0, and creates the animator. Later updates pass the time since the previous update to
        // the animator, for example 4000 for updates 4 s apart, and do not set the rotation here.
        carPositionMarker?.apply {
            if (carMarkerMovementAnimator == null) {
                position = latLng
                rotation = carLocation.bearing?.toFloat() ?: 0f
                carMarkerMovementAnimator = MarkerMovementAnimator(this)
            } else {
                val currentTime = System.currentTimeMillis()
                val timeSinceLastUpdate = currentTime - lastCarLocationUpdateTime

                carMarkerMovementAnimator?.moveTo(
                    latLng,
                    timeSinceLastUpdate
                )
            }
            lastCarLocationUpdateTime = System.currentTimeMillis()
        }
    }

    // After a user touch the camera is not refitted to the car for 30 seconds
    private fun startTouchTimer() {
        // Cancelling the previous timer makes the 30 s count from the latest touch.
        if (isTimerInitialized()) touchTimer?.cancel()
        val timer = object : CountDownTimer(30000, 10000) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                isTouch = false
            }
        }
        touchTimer = timer.start()
    }

    /**
     * Delays the first search animation step by 2 s; a new animated route draw restarts the delay.
     */
    private fun startAnimationTimer() {
        if (isAnimationTimerInitialized()) animationTimer?.cancel()
        val timer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                startSearchAnimation()
            }
        }
        animationTimer = timer.start()
    }

    private fun isTimerInitialized() = touchTimer != null
    private fun isAnimationTimerInitialized() = animationTimer != null

    /**
     * Fits all points with 100 dp padding over 1 s, replacing any running animation.
     * LatLngBounds.Builder.build throws when no point was included, so points must not be empty.
     */
    private fun updateMapBounds(points: List<Coordinates>) {
        val builder = LatLngBounds.builder()
        points.forEach { coordinates ->
            builder.include(coordinates.asLatLng)
        }
        val bounds: LatLngBounds = builder.build()
        googleMap.stopAnimation()
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(MAP_BOUNDS_PADDING)),
            NEW_BOUNDS_ANIMATION_DURATION,
            null
        )
    }

    /**
     * The same fit as updateMapBounds, but over 5 s; on finish it calls startSearchAnimation for
     * the next marker.
     */
    private fun smoothUpdateMapBounds(points: List<Coordinates>) {
        val builder = LatLngBounds.builder()
        points.forEach { coordinates ->
            builder.include(coordinates.asLatLng)
        }
        val bounds: LatLngBounds = builder.build()
        googleMap.stopAnimation()
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(MAP_BOUNDS_PADDING))
        googleMap.animateCamera(
            cameraUpdate,
            5000,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    startSearchAnimation()
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Fails with a null-pointer exception if the map returns no marker.
     */
    private fun addMarkerToMap(builder: (MarkerOptions) -> Unit): Marker {
        val options = MarkerOptions()
        builder(options)
        return googleMap.addMarker(options)!!
    }

    private fun changeMapSettings(mapSettings: MapSettings) {
        // INVISIBLE keeps the cursor's layout space while hiding it.
        viewBinding.ivMapCursor.visibility = if (mapSettings.cursorVisible) View.VISIBLE else View.INVISIBLE
        changeMapBottomPadding(mapSettings.bottomPadding)
    }

    private fun changeMapBottomPadding(bottomPadding: Int) {
        // The map and the overlay get the same bottom padding minus 4 dp; for example, 200 px at
        // density 3 gives 188. The map padding shifts the camera centre and the bounds fitting.
        val padding = bottomPadding - dpToPx(4)
        googleMap.setPadding(
            0,
            0,
            0,
            padding
        )
        viewBinding.clMapOverlay.setPadding(0, 0, 0, padding)
    }

    private inner class MainScreenNavigator : NavigationActivity.ScreenNavigator() {

        override fun setupFragmentTransaction(
            currentFragment: Fragment?,
            nextFragment: Fragment,
            fragmentTransaction: FragmentTransaction
        ) {
            super.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)
            // Entering slides in from the right and popping slides out to the right; the exit and
            // pop-enter steps have no animation.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_from_right, 0, 0, R.anim.slide_to_right
            )
        }
    }
}
