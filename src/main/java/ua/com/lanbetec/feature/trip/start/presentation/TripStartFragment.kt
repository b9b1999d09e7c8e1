/*
 * Trip start screen that turns map streams, clicks and results from other screens into
 * TripStartViewModel actions, and renders the view model's states, dialogs and one-shot events as
 * view changes and navigation. onSetupView wires everything in a fixed order: location and
 * coordinate streams, adapters, the spanned hint texts, the bottom sheet, map subscriptions, then
 * states, dialogs, events, actions, map preparation and map observers. The bottom sheet behavior
 * exists only between setupBottomSheet and onDestroyView, so code that touches it must run while a
 * view exists. Results from the address search, trip params and trip vote screens come back
 * through onScreenResult, matched by the three request keys.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.view.WindowManager
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import ua.com.lanbetec.core.common.extension.dp
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.navigation.EmptyScreenResult
import ua.com.lanbetec.core.navigation.ScreenResult
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.SpacesItemDecoration
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.carcanceled.createCarCanceledDialog
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.main.calcMapBottomPadding
import ua.com.lanbetec.feature.main.mainMap
import ua.com.lanbetec.feature.main.checkNeedShowPayment
import ua.com.lanbetec.feature.main.openMainMenu
import ua.com.lanbetec.feature.main.openRateApp
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.trip.active.api.TripActiveScreen
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.params.api.TripParamsResult
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.start.R
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.trip.start.databinding.FragmentTripStartBinding
import ua.com.lanbetec.feature.trip.start.presentation.adapter.RegionsSpinnerAdapter
import ua.com.lanbetec.feature.trip.start.presentation.adapter.activeTripAdapterDelegate
import ua.com.lanbetec.feature.trip.start.presentation.adapter.topPlacesAdapterDelegate
import ua.com.lanbetec.feature.trip.start.presentation.dialog.createRequestRateAppDialog
import ua.com.lanbetec.feature.trip.start.presentation.dialog.createRequestVoteForTripDialog
import ua.com.lanbetec.feature.trip.start.presentation.dialog.createTripVoteThanksDialog
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreenResult


/**
 * Keys given to launched screens and matched in onScreenResult so each result reaches the right
 * view model action.
 */
private const val REQUEST_ADDRESS_FROM = "TripStartFragment.REQUEST_ADDRESS_FROM"
private const val REQUEST_SEARCH_ADDRESS = "TripStartFragment.REQUEST_SEARCH_ADDRESS"
private const val REQUEST_TRIP_VOTE = "TripStartFragment.REQUEST_TRIP_VOTE"

public class TripStartFragment :
    NavigationViewModelFragment<TripStartViewModel>(),
    ViewBindingContentView<FragmentTripStartBinding> by viewBindingInflateContentView(
        FragmentTripStartBinding::inflate
    ) {

    // ViewModel is resolved from the fragment's Koin scope
    override val viewModel: TripStartViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so concurrent first reads could each build a
        // value; ViewModelOwner.from(this, this) makes this fragment the owner the view model is
        // stored in.
        fragmentScope()
            .getValue(this, this::javaClass)
            .getViewModel(null, { ViewModelOwner.from(this, this) }, TripStartViewModel::class)
    }
    /**
     * The window neither resizes nor pans when the keyboard opens, so the map and bottom sheet
     * keep their layout.
     */
    override val softInputMode: Int get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    /**
     * Set in setupBottomSheet and cleared in onDestroyView; the non-null accessor below throws
     * outside that window, which is why setActiveTrips checks this field first.
     */
    private var _bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val bottomSheetBehavior: BottomSheetBehavior<View>
        get() = _bottomSheetBehavior!!

    /**
     * One instance for the fragment, so removeBottomSheetCallback in onDestroyView removes the
     * same object that was added.
     */
    private val bottomSheetBehaviorCallback by lazy { BottomSheetBehaviorCallback() }
    /**
     * Item clicks become view model actions; these lazy adapters belong to the fragment and
     * outlive each recreated view.
     */
    private val activeTripItemAdapter by lazy {
        activeTripAdapterDelegate {
            viewModel.actionActiveTripItemClick.call(it)
        }
    }
    private val topPlacesItemAdapter by lazy {
        topPlacesAdapterDelegate {
            viewModel.actionTopPlaceClick.call(it)
        }
    }
    private val topPlacesAdapter by lazy { fastAdapter(topPlacesItemAdapter) }
    private val listAdapter by lazy { fastAdapter(activeTripItemAdapter) }
    /**
     * Uses requireContext, so it must first be read while attached; onSetupView is where that
     * happens.
     */
    private val availableRegionsAdapter by lazy {
        RegionsSpinnerAdapter(requireContext()) {
            viewModel.actionOnRegionItemClick.call(it)
        }
    }
    /**
     * Last value from eventShowNewNotification, handed to openMainMenu when the menu button is
     * tapped.
     */
    private var hasNewNotification = false

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Once for the screen, not for each of its views: a new view must not take the region the screen has
        // already handled (the state keeps it) and open the search again.
        mainMap.regionIfChange.observable
            .subscribeBy(onNext = { region -> viewModel.actionCheckAnotherCity.call(region) })
            .disposeOnDestroy("regionIfChange")
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // These two streams are disposed with the fragment, while the map streams further down end
        // with the view; take(1) passes on only the first coordinate.
        mainMap.hasMyLocationAccess
            .subscribeBy(onNext = { viewModel.actionOnMyLocationAccessChanged.call(it) })
            .disposeOnDestroy("hasMyLocationAccess")

        mainMap.myCoordinates
            .take(1)
            .subscribeBy(onNext = { viewModel.actionOnReceiveMyCoordinates.call(it) })
            .disposeOnDestroy("myCoordinates")

        checkNeedShowPayment()

        with(viewBinding) {
            rvActiveTripList.adapter = listAdapter
            spAvailableRegions.adapter = availableRegionsAdapter
            rvTopPlaces.apply {
                adapter = topPlacesAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpacesItemDecoration(16.dp, 0, 16.dp))
            }
        }

        viewBinding.btnMainMenu.setOnClickListener {
            openMainMenu(hasNewNotification)
        }

        // The first text gets a trailing space, and an ImageSpan then replaces that last character
        // with the arrow icon before the second text is appended; with an 8-character first text
        // the builder is 9 long and the span covers 8 until 9.
        viewBinding.tv2.text =
            SpannableStringBuilder().apply {
                append(getString(R.string.map_enable_gps_text1) + " ")
                setSpan(
                    ImageSpan(requireContext(), R.drawable.ic_arrow_up),
                    this.length - 1,
                    this.length,
                    0
                )
                append(" " + getString(R.string.map_enable_gps_text2))
            }

        // Same inline-arrow pattern for the card shown when location is not supported.
        viewBinding.tvLocationNotSupported.text =
            SpannableStringBuilder().apply {
                append(getString(R.string.map_location_not_supported_text1) + " ")
                setSpan(
                    ImageSpan(requireContext(), R.drawable.ic_arrow_up),
                    this.length - 1,
                    this.length,
                    0
                )
                append(" " + getString(R.string.map_location_not_supported_text2))
            }

        // Runs before observeMap so activeTrips emissions can reach the behavior; setActiveTrips
        // leaves the sheet alone while it is still null.
        setupBottomSheet()

        mainMap.mapState
            .subscribeBy(onNext = { viewModel.actionOnMapStateChanged.call(it) })
            .disposeOnDestroyView("mapState")
        // The call may return null, and then no target updates are subscribed for this view.
        mainMap.subscribeTargetPlaceInfo()
            ?.subscribeBy(onNext = {
                viewModel.actionOnMapTargetChanged.call(it)
                viewModel.eventMoveMapTo.confirm()
                viewModel.eventMoveToMyLocation.confirm()
            })
            ?.disposeOnDestroyView("subscribeTargetPlaceInfo")

        observeStates()
        bindDialogs()
        observeEvents()
        bindActions()
        // Only the false path does work: it waits for the start point card to be measured, then
        // resets the map.
        prepareMap(false)
        observeMap()
    }

    /**
     * Returns true when the result is consumed; every result under the search key is consumed,
     * even types it ignores, while the other two keys match only their result type and otherwise
     * fall through to super.
     */
    override fun onScreenResult(requestCode: String, result: ScreenResult): Boolean = when {
        requestCode == REQUEST_SEARCH_ADDRESS -> {
            when (result) {
                is SearchAddressResult -> viewModel.actionOnSearchAddressResult.call(result)
                is EmptyScreenResult -> viewModel.actionOnSearchAddressEmptyResult.call()
                else -> Unit
            }
            true
        }
        requestCode == REQUEST_ADDRESS_FROM && result is TripParamsResult -> {
            viewModel.actionOnAddressFromResult.call(result.startPoint)
            true
        }
        requestCode == REQUEST_TRIP_VOTE && result is TripVoteScreenResult.Success -> {
            viewModel.actionOnTripVoteSuccessResult.call()
            true
        }
        else -> super.onScreenResult(requestCode, result)
    }

    /**
     * The callback is removed and the field cleared before super, so nothing reaches the old
     * behavior once the view is gone.
     */
    override fun onDestroyView() {
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        _bottomSheetBehavior = null
        super.onDestroyView()
    }

    private fun observeStates() {
        // Compares with the text still shown before overwriting it: shown blank and new name "X"
        // shows the end point card, hides the other-city warning and disables my location; shown
        // "X" and new "" hides the end point card; "X" to "Y" changes only the text.
        viewModel.startPoint.observe {
            if (viewBinding.tvStartPoint.text.isNullOrBlank() && it.name.isNotEmpty()) {
                viewBinding.cvEndPoint.isVisible = true
                viewBinding.cvAnotherCityWarning.isVisible = false
                mainMap.disableMyLocation()
            }
            if (it.name.isEmpty() && viewBinding.tvStartPoint.text?.isNotEmpty() == true) {
                viewBinding.cvEndPoint.isVisible = false
            }
            viewBinding.tvStartPoint.text = it.name
        }

        viewModel.locationAccessState.observe { state ->
            prepareMap(state == LocationAccessState.Enabled)

            viewBinding.cvNeedEnableGps.isVisible = state == LocationAccessState.Disabled
            // Mirrors the card's visibility into the view model, so needGps is true only in the
            // Disabled state.
            viewModel.needGps = viewBinding.cvNeedEnableGps.isVisible

            if (state == LocationAccessState.Disabled) {
                viewBinding.cvAnotherCityWarning.isVisible = false
            }
            with(viewBinding) {
                fabMyLocation.isVisible = state == LocationAccessState.Enabled
                // A layout pass is posted for a later frame after the button's visibility changes.
                fabMyLocation.postSafe { requestLayout() }
            }
        }
        viewModel.isMapInteraction.observe(::processMapInteraction)
        viewModel.isRoadNotFound.observe {
            viewBinding.cvRoadNotFound.setVisibleAnimate(it)
        }
        viewModel.availableRegions.observe {
            availableRegionsAdapter.setItems(it)
        }
        viewModel.topPlaces.observe {
            topPlacesItemAdapter.set(it)
            viewBinding.rvTopPlaces.scrollToPosition(0)
        }
        viewModel.selectedRegion.observe {
            // The spinner takes the emitted index while the label reads the name from the state's
            // current value.
            viewBinding.spAvailableRegions.setSelection(it.index)
            viewBinding.tv4.text = viewModel.selectedRegion.valueNonNull.value.name
        }
    }

    /**
     * Each dialog factory is bound to a view model dialog control; the rate and vote dialogs pass
     * the user's choice back through sendResult, and the thanks dialog returns nothing.
     */
    private fun bindDialogs() = with(viewModel) {
        dialogRequestRateApp.bindTo { _, dc ->
            createRequestRateAppDialog(requireContext()) { dc.sendResult(it) }
        }

        dialogRequestVoteForTrip.bindTo { data, dc ->
            createRequestVoteForTripDialog(requireContext(), data) { dc.sendResult(it) }
        }

        dialogTripVoteThanks.bindTo { _, _ ->
            createTripVoteThanksDialog(requireContext())
        }
    }

    private fun observeEvents() {
        viewModel.eventShowCarSearchAgainMessage.observe { tripInfo ->
            showGlobalDialog(createCarCanceledDialog(requireContext(), tripInfo))
        }
        // Opens params, estimate and car search as one chain, resuming the search for this trip;
        // only the params screen carries REQUEST_ADDRESS_FROM.
        viewModel.eventGoToSearchCar.observe { tripInfo ->
            router.newChain(
                TripParamsScreen(tripInfo.params, REQUEST_ADDRESS_FROM),
                TripEstimateScreen(tripInfo.params),
                TripSearchCarScreen.continueSearch(tripInfo)
            )
        }
        viewModel.eventGoToActiveTrip.observe { tripInfo ->
            router.navigateTo(TripActiveScreen(tripInfo))
        }
        viewModel.eventGoToRateApp.observe {
            openRateApp()
        }
        viewModel.eventGoToVoteTrip.observe {
            router.navigateTo(
                TripVoteScreen(it, null, null, null, REQUEST_TRIP_VOTE)
            )
        }

        // isSearchAddress is set before navigating so eventMoveToMyLocation leaves the map still
        // until the next coordinate reset in observeMap clears it.
        viewModel.eventGoToSearchAddress.observe { (type, info) ->
            viewModel.isSearchAddress = true
            router.navigateTo(
                SearchAddressScreen(type, REQUEST_SEARCH_ADDRESS, info)
            )
        }
        viewModel.eventGoToTripParams.observe {
            router.navigateTo(TripParamsScreen(it, REQUEST_ADDRESS_FROM))
        }
        viewModel.eventOpenAppSettings.observe { openAppSettings() }
        viewModel.eventShareApp.observe { shareApp() }
        viewModel.eventShowNewNotification.observe { showNotification(it) }
        // An empty string hides the warning; any other value is the city name put into the warning
        // text, and my location is turned off.
        viewModel.eventAnotherCityWarning.observe {
            if (it != "") {
                viewBinding.cvAnotherCityWarning.isVisible = true
                mainMap.setMyLocationState(false)
                viewBinding.tvAnotherCity.text = getString(R.string.another_city_warning, it)
            } else {
                viewBinding.cvAnotherCityWarning.isVisible = false
            }
        }

        viewModel.eventNeedOnGps.observe {
            viewBinding.cvNeedEnableGps.isVisible = false
        }
        viewModel.eventDetermineLocationVisibility.observe {
            mainMap.determineLocationMessage(false)
        }
        viewModel.eventShowAddress.observe {
            mainMap.showAddressMarkers()
        }
        // Same rule as the other-city warning: empty hides the card, a city name shows it and
        // turns off my location.
        viewModel.eventShowLocationNotSupported.observe {
            if (it != "") {
                viewBinding.tvCurrentCity.text = it
                viewBinding.cvLocationNotSupported.isVisible = true
                mainMap.setMyLocationState(false)
            } else {
                viewBinding.cvLocationNotSupported.isVisible = false
            }
        }
    }

    private fun bindActions() {
        viewModel.actionStartPointClick.bindOnClick(viewBinding.cvStartPoint)
        viewModel.actionEndPointClick.bindOnClick(viewBinding.cvEndPoint)
        viewModel.actionEnableMyLocationClick.bindOnClick(viewBinding.tvEnableLocation)
        viewModel.actionMyLocationClick.bindOnClick(viewBinding.fabMyLocation)
    }

    /**
     * calcMapBottomPadding runs the block once the start point card is measured; the map is
     * cleared and given half the card's width, so a 300 px wide card gives 150.
     */
    private fun prepareMap(isRefresh: Boolean) {
        if (!isRefresh) {
            calcMapBottomPadding(viewBinding.cvStartPoint) {
                mainMap.clearMap()
                mainMap.setMapSettings(MapSettings(true, viewBinding.cvStartPoint.width / 2))
            }
        }
    }

    /**
     * Registers the map observers once, from onSetupView.
     */
    private fun observeMap() {
        viewModel.activeTrips.observe(::setActiveTrips)
        viewModel.eventMoveMapTo.observe { mainMap.moveTo(it, isAnimate = true) }
        // Each event subscribes again for a single coordinate, clearing isSearchAddress first so
        // later my-location moves go through.
        viewModel.eventOnReceiveMyCoordinates.observe {
            mainMap.myCoordinates
                .take(1)
                .subscribeBy(onNext = {
                    viewModel.isSearchAddress = false
                    viewModel.actionOnReceiveMyCoordinates.call(it)
                })
                .disposeOnDestroy("myCoordinates2")
        }
        viewModel.eventMoveToMyLocation.observe {
            if (!viewModel.isSearchAddress) {
                mainMap.moveToMyLocation()
            }
        }
        // switchMapSingle drops a pending location request when a new enable event arrives, and
        // retry resubscribes after an error so the stream keeps handling later events.
        viewModel.eventEnableMyLocation.viewFlowable
            .switchMapSingle { mainMap.requestMyLocation() }
            .retry()
            .subscribeBy(onNext = { viewModel.actionOnEnableMyLocationResult.call(it) })
            .disposeOnDestroyView("eventEnableMyLocation")
    }

    private fun setupBottomSheet() {
        _bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.clBottomSheet)

        // The three state writes leave the sheet hidden until setActiveTrips receives trips.
        bottomSheetBehavior.run {
            addBottomSheetCallback(bottomSheetBehaviorCallback)
            state = BottomSheetBehavior.STATE_EXPANDED
            state = BottomSheetBehavior.STATE_COLLAPSED
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        viewBinding.btnToggleBottomSheet.setOnClickListener {
            // Expanded collapses; any other state, hidden or mid-drag included, expands.
            bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Clicks on the points block are off during map interaction; the end point card is shown
     * whenever a start point name is present, in both cases.
     */
    private fun processMapInteraction(isInteraction: Boolean) {
        with(viewBinding) {
            llPointsBlock.isClickable = !isInteraction
            if (tvStartPoint.text?.isNotEmpty() == true) {
                cvEndPoint.isVisible = true
            }
        }
    }

    /**
     * The sheet can be hidden only with an empty list, so users cannot swipe away existing trips;
     * with trips it expands and the menu content jumps up by sheet height minus 43dp, e.g. a 400
     * px sheet at density 2 gives 400 - 86 = 314 px upward.
     */
    private fun setActiveTrips(list: List<TripInfo>) {
        activeTripItemAdapter.set(list)
        if (_bottomSheetBehavior != null) {
            bottomSheetBehavior.isHideable = list.isEmpty()
            if (list.isEmpty()) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (list.isNotEmpty()) {
                viewBinding.clMenuContent
                    .animate()
                    .translationY((viewBinding.clBottomSheet.height - 43f.dp) * -1)
                    .setDuration(0)
                    .start()
            }
        }
    }

    /**
     * Opens the system details page for this app's package, where its permissions can be changed.
     */
    private fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireActivity().packageName, null)
        )
        startActivity(intent)
    }

    /**
     * Swaps the menu icon and keeps hasNewNotification in step with it for openMainMenu.
     */
    private fun showNotification(isNewNotification: Boolean) {
        if (isNewNotification) {
            viewBinding.btnMainMenu.setImageResource(R.drawable.ic_notification_menu)
            hasNewNotification = true
        } else {
            viewBinding.btnMainMenu.setImageResource(R.drawable.ic_menu_icon)
            hasNewNotification = false
        }
    }

    /**
     * Shares the app link string as plain text through a chooser, with the app name as subject.
     */
    private fun shareApp() {
        val sharePath = getString(R.string.app_link)

        ShareCompat.IntentBuilder(requireContext())
            .setType("text/plain")
            .setChooserTitle(R.string.main_menu_share_app)
            .setSubject(getString(R.string.app_name))
            .setText(sharePath)
            .startChooser()
    }

    private inner class BottomSheetBehaviorCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // do nothing
        }

        /**
         * slideOffset runs from 0 when collapsed to 1 when expanded, so the button turns from 180
         * to 0 degrees and the menu moves by the same amount setActiveTrips uses at full
         * expansion; at 0.5 the button sits at 90 degrees. Between collapsed and hidden the offset
         * is negative, so the rotation exceeds 180 and the translation turns downward.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            viewBinding.btnToggleBottomSheet.animate()
                .rotation((180f * (1 - slideOffset)))
                .setDuration(0)
                .start()
            viewBinding.clMenuContent
                .animate()
                .translationY((viewBinding.clBottomSheet.height - 43f.dp) * slideOffset * -1)
                .setDuration(0)
                .start()
        }
    }

    /**
     * Builds the fragment without reading anything from the screen object.
     */
    public companion object : FeatureFragmentFactory<TripStartScreen> {
        override fun createInstance(screen: TripStartScreen): Fragment {
            return TripStartFragment()
        }
    }
}
