/*
 * Shows an active trip. View model state fills the car and provider views, view model events
 * become router navigation or dialogs, and button clicks are forwarded to view model actions.
 * onSetupView wires all of this after the base class sets up the view. Map observers are
 * registered only inside the calcMapBottomPadding callback, after the map has been cleared and
 * given that padding, so routes, the car and bounds are drawn with the final settings.
 */
package ua.com.lanbetec.feature.trip.active.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.bindOnClick
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.domain.entity.Optional
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.formatting.formatArriveTime
import ua.com.lanbetec.core.imageloader.getImageLoader
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripBottomSheetDialog
import ua.com.lanbetec.core.view.dialog.carcanceled.createCarCanceledDialog
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.main.calcMapBottomPadding
import ua.com.lanbetec.feature.main.getMainMap
import ua.com.lanbetec.feature.trip.active.R
import ua.com.lanbetec.feature.trip.active.api.TripActiveScreen
import ua.com.lanbetec.feature.trip.active.databinding.FragmentTripActiveBinding
import ua.com.lanbetec.feature.trip.active.presentation.dialog.DialogCallTo
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

class TripActiveFragment :
    NavigationViewModelFragment<TripActiveViewModel>(),
    ViewBindingContentView<FragmentTripActiveBinding> by
    viewBindingInflateContentView(FragmentTripActiveBinding::inflate) {

    companion object : FeatureFragmentFactory<TripActiveScreen> {

        /**
         * Attaches the screen as screen data, which the viewModel delegate later reads, so the
         * fragment should be created through this factory.
         */
        override fun createInstance(screen: TripActiveScreen): Fragment =
            TripActiveFragment().withScreenData(screen)

    }

    /**
     * The view model is built with the screen's tripInfo passed as a Koin parameter, so its state
     * comes from the screen data attached in createInstance.
     */
    override val viewModel: TripActiveViewModel by fragmentScopeViewModel { parametersOf(requireScreenData<TripActiveScreen>().tripInfo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onSetupView and prepareMap.
        getMainMap().showAddressMarkers()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        observeStates()
        observeEvents()
        bindDialogs()
        bindActions()
        prepareMap()
    }

    private fun observeStates() {
        observe(viewModel.providerInfo, ::applyProviderInfo)
        observe(viewModel.carInfo, ::applyCarInfo)
        observe(viewModel.canCall) {
            // GONE removes the call button from the layout, so the other views can take its space.
            viewBinding.btnCallTo.visibility = if (it) View.VISIBLE else View.GONE
        }
        observe(viewModel.canCancel) {
            // INVISIBLE hides the cancel button but keeps its space, unlike the call button above.
            viewBinding.btnCancelTrip.visibility = if (it.not()) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun observeEvents() {
        // The event is destructured into trip info and a flag. A true flag starts a new search,
        // and anything else continues the current one.
        observe(viewModel.eventGoToSearchCar) { (info, isNewSearch) ->
            val action = when (isNewSearch) {
                true -> TripSearchCarScreen.newSearch(info, false)
                else -> TripSearchCarScreen.continueSearch(info)
            }
            // Replaces the whole back stack with start, estimate and search screens, so Back from
            // the search screen returns to estimate and then to start.
            router.newRootChain(TripStartScreen, TripEstimateScreen(info.params), action)
        }
        observe(viewModel.eventGoToStartMenu) {
            router.newRootScreen(TripStartScreen)
        }
        observe(viewModel.eventShowSearchAgainMessage) {
            showGlobalDialog(createCarCanceledDialog(requireContext(), it))
        }
    }

    private fun bindDialogs() {
        // Only the reason from the cancel sheet is sent back to the view model through the dialog
        // control. The sheet's first callback argument is ignored.
        bindTo(viewModel.dialogRequestCancelTrip) { _, dc ->
            CancelTripBottomSheetDialog(requireContext(), { _, reason ->
                dc.sendResult(reason)
            })
        }
        bindTo(viewModel.dialogCallTo) { ld, _ ->
            DialogCallTo(requireContext(), ld.driver, ld.provider)
        }
    }

    private fun bindActions() {
        viewModel.actionCallToClick.bindOnClick(viewBinding.btnCallTo)
        viewModel.actionNewTripClick.bindOnClick(viewBinding.btnNewTrip)
        viewModel.actionCancelTripClick.bindOnClick(viewBinding.btnCancelTrip)
    }

    private fun prepareMap() {
        calcMapBottomPadding(viewBinding.cvMenuContent) {
            getMainMap().clearMap()
            getMainMap().setMapSettings(MapSettings(false, it))
            observe(viewModel.routeInfo) {
                getMainMap().drawPathMarkers(it.start, it.ends)
            }
            observe(viewModel.carLocation) {
                getMainMap().drawCar(it)
            }
            observe(viewModel.eventUpdateMapBounds) {
                getMainMap().updateMapBounds(it)
            }
        }
    }

    /**
     * An empty Optional gives a null value, so every field falls back to the shared placeholder.
     */
    private fun applyCarInfo(carInfoOptional: Optional<TripActiveViewModel.CarInfo>) {
        val value = carInfoOptional.value
        // Lazy, so the placeholder string is read only when at least one field has no value.
        val emptyValue by lazy { getString(R.string.common_empty_data) }
        viewBinding.tvCarArriveTime.text =
            value?.arriveTime?.formatArriveTime(requireContext()) ?: emptyValue
        viewBinding.tvCarType.text = value?.type?.toHumanString() ?: emptyValue
        viewBinding.tvCarModel.text = value?.mark ?: emptyValue
        viewBinding.tvCarColor.text = value?.color ?: emptyValue
        viewBinding.tvCarNumber.text = value?.number ?: emptyValue
    }

    private fun applyProviderInfo(providerInfo: TripActiveViewModel.ProviderInfo) {
        getImageLoader().load(
            viewBinding.ivProviderIcon,
            providerInfo.logo
        )
        viewBinding.tvProviderName.text = providerInfo.name
        // The cost is shown through plain string interpolation, with no currency or number
        // formatting.
        viewBinding.tvCost.text = "${providerInfo.cost}"
    }

    /**
     * Uses the car type's id as an index into the string array. An id outside the array, for
     * example 5 in a three-item array, gives null, and applyCarInfo then shows the placeholder.
     */
    private fun CarType.toHumanString(): String? =
        resources.getStringArray(R.array.trip_params_car_types_array).getOrNull(id)

}
