/*
 * Drives the car-search screen of a trip by binding a view model that is created with the screen's
 * search type. The state observers fill in cost, provider, timer and search status, and the event
 * observers turn view model events into router navigation. The bound dialogs send the user's
 * choice back through their dialog controls, and the button clicks are forwarded as view model
 * actions. The shared main map is set up only after the bottom padding is measured. Its search
 * animation and the ripple background are switched together by isSearching, and are stopped when
 * the map reports a stopped animation or the view is destroyed.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.DialogResult
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.common.utils.IStopAnimation
import ua.com.lanbetec.core.formatting.formatArriveTime
import ua.com.lanbetec.core.formatting.formatScheduledTime
import ua.com.lanbetec.core.formatting.formatStartSearchingCar
import ua.com.lanbetec.core.formatting.formatTimer
import ua.com.lanbetec.core.imageloader.getImageLoader
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.cancelAndRemoveListener
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.visibleAnimate
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripBottomSheetDialog
import ua.com.lanbetec.feature.main.calcMapBottomPadding
import ua.com.lanbetec.feature.main.getMainMap
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.trip.active.api.TripActiveScreen
import ua.com.lanbetec.feature.trip.searchcar.R
import ua.com.lanbetec.feature.trip.searchcar.analytics.TripSearchCarAnalyticEvent
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.searchcar.databinding.FragmentTripSearchCarBinding
import ua.com.lanbetec.feature.trip.searchcar.presentation.dialog.AcceptRecommendCostDialog
import ua.com.lanbetec.feature.trip.searchcar.presentation.dialog.ChangeCostDialog
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen

class TripSearchCarFragment : NavigationViewModelFragment<TripSearchCarViewModel>(),
    ViewBindingContentView<FragmentTripSearchCarBinding> by viewBindingInflateContentView(
        FragmentTripSearchCarBinding::inflate
    ) {

    /**
     * Attaches the screen as fragment data, because the viewModel initializer reads it back with
     * requireScreenData to get the search type.
     */
    companion object : FeatureFragmentFactory<TripSearchCarScreen> {
        override fun createInstance(screen: TripSearchCarScreen): Fragment {
            return TripSearchCarFragment().withScreenData(
                screen
            )
        }
    }

    /**
     * Asks the window not to resize or pan when the soft keyboard appears.
     */
    override val softInputMode: Int
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    // View model taken from the fragment's Koin scope, created with the screen's search type
    override val viewModel: TripSearchCarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda and the parameters are evaluated only on first access, so the screen
        // data must already be attached. The NONE lazy mode assumes all access happens on one
        // thread.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            owner = { ViewModelOwner.from(this, this) },
            clazz = TripSearchCarViewModel::class,
            parameters = {
                parametersOf(
                    requireScreenData<TripSearchCarScreen>().searchType
                )
            }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Tints the divider drawable of the content container with the app's divider color.
        viewBinding.llContent.dividerDrawable.setTint(requireContext().getColorFromRes(R.color.color_divider))

        // Observers and dialogs are bound before the click actions are wired. The map setup comes
        // last and waits for the layout to be measured.
        observeStates()
        observeEvents()
        bindDialogs()
        bindActions()

        prepareMap()
    }

    /**
     * Always consumes the back press. The view model then decides the outcome through eventGoBack
     * or eventExitApp.
     */
    override fun onBackPressed(): Boolean {
        viewModel.actionOnBackPressed.call()
        return true
    }

    override fun onDestroyView() {
        // Stops both animations while the views still exist.
        changeIsSearching(false)
        // Replaces the stop listener with a no-op, so a later callback from the shared map cannot
        // reach onStopAnimation after this fragment's views are gone.
        getMainMap().setAnimationListener(IStopAnimation { })
        super.onDestroyView()
    }

    private fun observeStates() = viewModel.apply {
        totalCost.observe {
            viewBinding.tvCost.text = it.toString()
        }

        providerInfo.observe {
            getImageLoader().load(
                viewBinding.ivProviderIcon,
                it.iconUrl
            )
            viewBinding.tvProviderName.text = it.name
        }

        searchTimerValue.observe {
            viewBinding.tvTimerValue.text = it.formatTimer()
            // The progress is the raw timer value, and its maximum is set from
            // Standby.timerMaxValue in changeSearchState. For example, a max of 60 and a value of
            // 30 draws half the circle.
            viewBinding.cpbTimer.progress = it.toFloat()
        }

        canGoStartMenu.observe {
            viewBinding.btnGoStartMenu.isVisible = it
        }

        canChangeCost.observe {
            // Only the alpha changes and the button stays clickable, so a click still reaches
            // actionChangeCostClick.
            viewBinding.btnChangeCost.alpha = if (it) 1f else 0.5f
        }

        isSearching.observe(::changeIsSearching)
        searchState.observe(::changeSearchState)
    }

    private fun observeEvents() = viewModel.apply {
        eventGoToStartMenu.observe {
            // newRootScreen clears the back stack, so the user cannot return to this search screen
            // with back.
            router.newRootScreen(TripStartScreen)
        }

        eventGoToChangeProvider.observe {
            router.exit()
        }

        eventGoToActiveTripMenu.observe {
            router.newRootScreen(TripActiveScreen(it))
        }

        eventGoToBlockedByProvider.observe {
            // A missing contact phone is passed on as an empty string.
            router.replaceScreen(UserBlockedScreen.ByProvider(it.name, it.contactPhone.orEmpty()))
        }

        eventGoToBlockedByLanbetec.observe {
            router.replaceScreen(UserBlockedScreen.ByLanbetec(it.value))
        }

        eventGoBack.observe {
            router.exit()
        }

        eventExitApp.observe {
            router.closeApp()
        }

        eventCarSearchInProgress.observe {
            // The info text is shown and never hidden again by this fragment.
            viewBinding.tvCardInfo.isVisible = true
            viewBinding.tvCardInfo.text = getString(R.string.car_search_for_trip_in_progress)
        }
    }

    private fun bindActions() = viewBinding.apply {
        viewModel.actionGoStartMenuClick.bindOnClick(btnGoStartMenu)
        viewModel.actionChangeProviderClick.bindOnClick(btnChangeProvider)
        viewModel.actionChangeCostClick.bindOnClick(btnChangeCost)
        viewModel.actionCancelSearchClick.bindOnClick(btnCancelSearch)
        viewModel.actionStartSearchClick.bindOnClick(btnStartSearch)
    }

    private fun bindDialogs() = viewModel.apply {
        // Each binding builds its dialog from the data the view model supplies. dc either returns
        // a result to the view model or simply dismisses.
        dialogCancelSearch.bindTo { _, dc ->
            CancelTripBottomSheetDialog(requireContext()) { _, reason ->
                dc.sendResult(reason)
            }
        }

        dialogChangeCost.bindTo { data, dc ->
            ChangeCostDialog(
                requireContext(),
                data.baseCost,
                data.additionalCost,
                data.symbol
            ) { _, cost ->
                dc.sendResult(cost)
            }
        }

        // The dialog cannot be cancelled, so the user must answer yes or no and a result is always
        // sent.
        dialogCostChangedByProvider.bindTo { data, dc ->
            AppDialogBuilder(requireContext())
                .setMessage(R.string.trip_search_car_cost_changed_by_provider, data)
                .setPositiveButton(R.string.common_yes) { dc.sendResult(DialogResult.Accept) }
                .setNegativeButton(R.string.common_no) { dc.sendResult(DialogResult.Cancel) }
                .setType(AppDialogType.SIMPLE)
                .setCancelable(false)
                .create()
        }

        // This dialog and the payment-problems dialog offer only Close, which dismisses them
        // without sending a result.
        dialogCarNotFound.bindTo { _, dc ->
            AppDialogBuilder(requireContext())
                .setTitle(R.string.trip_search_car_not_found_title)
                .setMessage(R.string.trip_search_car_not_found_message)
                .setNeutralButton(R.string.common_close) { dc.dismiss() }
                .setType(AppDialogType.ERROR)
                .setCancelable(false)
                .create()
        }

        dialogPaymentProblems.bindTo { _, dc ->
            AppDialogBuilder(requireContext())
                .setMessage(R.string.trip_search_payment_problems_message)
                .setNeutralButton(R.string.common_close) { dc.dismiss() }
                .setType(AppDialogType.ERROR)
                .setCancelable(false)
                .create()
        }

        dialogRecommendCost.bindTo { data, dc ->
            trackEvent(TripSearchCarAnalyticEvent.ShowRecommendedPrice)

            // The first callback accepts with the chosen cost, and the second sends Cancel.
            AcceptRecommendCostDialog(
                requireContext(),
                data.baseCost,
                data.additionalCost,
                data.symbol,
                { _, cost ->
                    dc.sendResult(AcceptRecommendResult.Accept(cost))
                },
                { dc.sendResult(AcceptRecommendResult.Cancel) }
            )
        }

        // This dialog keeps the builder's default cancelability, unlike the others here.
        dialogCantChangeCost.bindTo { _, dc ->
            AppDialogBuilder(requireContext())
                .setMessage(R.string.trip_search_car_dialog_cant_change_cost_message)
                .setPositiveButton(R.string.common_ok) { dc.dismiss() }
                .setType(AppDialogType.SIMPLE)
                .create()
        }
    }

    private fun prepareMap() {
        // Everything in this callback runs only once the bottom padding derived from cvContent is
        // known, so the route is drawn with the right padding.
        calcMapBottomPadding(viewBinding.cvContent) { bottomPadding ->
            getMainMap().clearMap()
            getMainMap().setMapSettings(MapSettings(false, bottomPadding))
            // Registers the stop callback. changeIsSearching registers it again when a search
            // starts, because onDestroyView replaces it with a no-op.
            getMainMap().setAnimationListener(IStopAnimation(::onStopAnimation))

            // The route observer is registered inside the padding callback, so route markers are
            // drawn only after the map settings are applied.
            viewModel.tripRoute.observe {
                getMainMap().drawPathMarkers(
                    it.start,
                    it.ends,
                    true
                )
            }

            viewBinding.rippleBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Keeps the ripple above the bottom card. For example, a padding of 300 px plus a
                // space_xl of 32 px gives a margin of 332 px.
                bottomMargin = bottomPadding +
                        requireContext().getDimensionPx(R.dimen.space_xl)
            }
        }
    }

    /**
     * Keeps the map search animation and the ripple background in step, turning both on or both
     * off.
     */
    private fun changeIsSearching(isSearching: Boolean) {
        if (isSearching) {
            getMainMap().startSearchAnimation()

            viewBinding.rippleBg.isVisible = true
            viewBinding.rippleBg.startRippleAnimation()
            getMainMap().setAnimationListener(IStopAnimation(::onStopAnimation))
        } else {
            getMainMap().stopSearchAnimation()

            viewBinding.rippleBg.stopRippleAnimation()
            viewBinding.rippleBg.isGone = true
        }
    }

    private fun onStopAnimation() {
        // Ignores stop callbacks that arrive before the fragment is started or after it has
        // stopped.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            changeIsSearching(false)
        }
    }

    private fun changeSearchState(state: SearchState) {
        when (state) {
            SearchState.None -> {
                viewBinding.tvSearchStatus.text = null
            }

            SearchState.Begin -> {
                viewBinding.tvSearchStatus.text =
                    getString(R.string.trip_search_car_status_begin_search)
            }

            is SearchState.Standby -> {
                // Sets the timer maximum that the searchTimerValue progress is measured against.
                viewBinding.cpbTimer.progressMax = state.timerMaxValue.toFloat()
                viewBinding.tvSearchStatus.text =
                    getString(R.string.trip_search_car_status_standby)
            }

            SearchState.StandbyTimesUp -> {
                viewBinding.tvSearchStatus.text =
                    getString(R.string.trip_search_car_status_standby_times_up)
            }

            is SearchState.PreOrder -> {
                // When a search start time is known, the scheduled text shows both the reservation
                // time and the search start. Otherwise only the arrival time is shown.
                viewBinding.tvSearchStatus.text = if (state.startSearchingAt != null) {
                    getString(
                        R.string.trip_search_car_status_preorder_schedule,
                        state.reservedAt.formatScheduledTime(requireContext()),
                        state.startSearchingAt.formatStartSearchingCar()
                    )
                } else {
                    getString(
                        R.string.trip_search_car_status_preorder,
                        state.reservedAt.formatArriveTime()
                    )
                }
            }

            else -> Unit
        }

        // The timer group is visible only while the state is Standby.
        viewBinding.gTimer.isVisible = state is SearchState.Standby

        viewBinding.cvSearchStatus.apply {
            // Cancels any running animation on the card and detaches its listener, so an earlier
            // animation cannot change the visibility set for the new state.
            animate().cancelAndRemoveListener()
            if (state != SearchState.None) visibleAnimate() else isGone = true
        }

        // In the None state the change-provider and start-search buttons are shown and cancel is
        // hidden. Otherwise this is reversed. Hidden buttons become INVISIBLE, so they keep their
        // layout space.
        viewBinding.btnChangeProvider.setVisibleAnimate(
            state == SearchState.None, View.INVISIBLE
        )

        viewBinding.btnStartSearch.setVisibleAnimate(
            state == SearchState.None, View.INVISIBLE
        )

        viewBinding.btnCancelSearch.setVisibleAnimate(
            state != SearchState.None, View.INVISIBLE
        )
    }
}
