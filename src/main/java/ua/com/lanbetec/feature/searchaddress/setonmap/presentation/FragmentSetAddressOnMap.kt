/*
 * Lets the user choose an address by moving the shared main map, then returns the chosen place to
 * whoever opened this screen. newInstance stores the address type, request code and optional
 * starting place as arguments, which are read lazily later. onSetupView forwards the map's state,
 * target-place and location-access streams to view-model actions, and binds view-model states to
 * the views and buttons. It then configures the map once the bottom padding is known. When the
 * view model emits a result, the fragment finishes the navigation chain and emits a
 * SearchAddressResult under the request code.
 */
package ua.com.lanbetec.feature.searchaddress.setonmap.presentation

import android.os.Bundle
import android.view.View
import com.belrorix.reactiveviewmodel.core.bindOnClick
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.main.calcMapBottomPadding
import ua.com.lanbetec.feature.main.mainMap
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.databinding.FragmentSetAddressOnMapBinding

private const val ARG_ADDRESS_TYPE = "FragmentSetAddressOnMap.ARG_ADDRESS_TYPE"
private const val ARG_REQUEST_CODE = "FragmentSetAddressOnMap.ARG_REQUEST_CODE"
private const val ARG_PLACE_INFO = "FragmentSetAddressOnMap.ARG_PLACE_INFO"

class FragmentSetAddressOnMap : NavigationViewModelFragment<SetAddressOnMapViewModel>(),
    ViewBindingContentView<FragmentSetAddressOnMapBinding> by
    viewBindingInflateContentView(FragmentSetAddressOnMapBinding::inflate) {

    /**
     * Set at most once, on the first map state seen while the target place has empty coordinates.
     * Storing EMPTY when no position is known still blocks later automatic camera jumps.
     */
    private var location: Coordinates? = null

    override val viewModel: SetAddressOnMapViewModel by fragmentScopeViewModel {
        // The place may be null when the screen is opened without a starting place; it is passed
        // as the view model's construction parameter.
        val placeInfo: PlaceInfo? = requireArguments().getParcelable(ARG_PLACE_INFO)
        parametersOf(placeInfo)
    }

    private val requestCode: String by lazy {
        // Throws if the arguments were not built by newInstance.
        requireArguments().getString(ARG_REQUEST_CODE)!!
    }
    private val addressType: AddressType by lazy {
        // newInstance stores type.name, so valueOf gets back the same constant.
        AddressType.valueOf(requireArguments().getString(ARG_ADDRESS_TYPE)!!)
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        // The matching call with true is made in observeEvents when the result has empty
        // coordinates.
        mainMap.determineLocationMessage(false)

        viewBinding.btnBack.setOnClickListener { onBackPressed() }
        disposeOnDestroyView(
            mainMap.mapState.subscribeBy(onNext = {
                if (viewModel.targetPlace.value?.coordinates == Coordinates.EMPTY && location == null) {
                    // Moves the camera only when the map reports a position; otherwise only the
                    // guard value is set.
                    location = it.tryGetPosition() ?: Coordinates.EMPTY
                    it.tryGetPosition()?.let { position -> mainMap.moveTo(position) }
                }
                viewModel.actionOnMapStateChanged.call(it)
            }),
            "mapState"
        )

        // If no target stream is available, the empty observable completes at once and no target
        // updates reach the view model.
        disposeOnDestroyView(
            (mainMap.subscribeTargetPlaceInfo() ?: Observable.empty()).subscribeBy(onNext = {
                viewModel.actionOnMapTargetChanged.call(it)
            }),
            "subscribeTargetPlaceInfo"
        )

        disposeOnDestroyView(
            mainMap.hasMyLocationAccess.subscribeBy(onNext = {
                viewModel.actionOnLocationAccessChanged.call(it)
            }),
            "hasLocationAccess"
        )

        observeStates()
        observeEvents()
        bindActions()

        prepareMap()
    }

    private fun observeStates() {
        observe(viewModel.targetPlace) { viewBinding.tvLocationName.setText(it.name) }
        observe(viewModel.canGetCurrentLocation) {
            viewBinding.fabMyLocation.visibility =
                when (it) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            // Posted so the relayout happens after the visibility change is applied.
            viewBinding.fabMyLocation.postSafe { requestLayout() }
        }
        observe(viewModel.isMapInteraction, ::processMapInteraction)
    }

    private fun observeEvents() {
        observe(viewModel.eventMoveToCurrentLocation) { mainMap.moveToMyLocation() }
        // Every result closes the flow, even one whose coordinates are EMPTY.
        observe(viewModel.eventResultPlaceInfo) { placeInfo ->
            if (placeInfo.coordinates == Coordinates.EMPTY) {
                mainMap.determineLocationMessage(true)
            }
            router.finishChain()
            emitResult(requestCode, SearchAddressResult(addressType, placeInfo))
        }
    }

    private fun bindActions() {
        viewModel.actionMyLocationClick.bindOnClick(viewBinding.fabMyLocation)
        viewModel.actionDoneClick.bindOnClick(viewBinding.btnDone)
    }


    private fun prepareMap() {
        // The callback receives the padding computed from the Done button. A starting place with
        // real coordinates is shown right away; otherwise the first map state positions the
        // camera.
        calcMapBottomPadding(viewBinding.btnDone) {
            mainMap.clearMap()
            mainMap.setMapSettings(MapSettings(true, it))
            val position = viewModel.targetPlace.value?.coordinates
            if (position != null && position != Coordinates.EMPTY)
                mainMap.moveTo(position, null, true)
        }
    }


    private fun processMapInteraction(isInteraction: Boolean) {
        // While the map is being touched, both views fade out; INVISIBLE rather than GONE keeps
        // their layout space.
        viewBinding.btnDone.setVisibleAnimate(!isInteraction, View.INVISIBLE)
        viewBinding.tvLocationName.setVisibleAnimate(!isInteraction, View.INVISIBLE)
    }

    companion object {
        fun newInstance(
            type: AddressType,
            requestCode: String,
            placeInfo: PlaceInfo?
        ): FragmentSetAddressOnMap =
            FragmentSetAddressOnMap().apply {
                arguments = Bundle().apply {
                    putString(ARG_ADDRESS_TYPE, type.name)
                    putString(ARG_REQUEST_CODE, requestCode)
                    // A null place is allowed and reads back as null in the view-model parameters.
                    putParcelable(ARG_PLACE_INFO, placeInfo)
                }
            }
    }
}
