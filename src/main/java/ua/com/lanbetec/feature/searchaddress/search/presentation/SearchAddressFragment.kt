/*
 * Screen for searching an address for the FROM or TO point of a route. newInstance puts the type,
 * request code and an optional PlaceInfo into the arguments, and the lazy properties and view
 * model read them back. onSetupView prepares the views and then wires view-model state, events and
 * actions. Choosing an address emits SearchAddressResult under the request code after finishing
 * the navigation chain, while going back emits EmptyScreenResult.
 */
package ua.com.lanbetec.feature.searchaddress.search.presentation

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.postOnAnimationDelayed
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.EmptyScreenResult
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.extension.postDelayedSafe
import ua.com.lanbetec.core.ui.extension.rect
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.utils.hideKeyboard
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.view.recyclerview.decoration.divider.DividerItemDecorationEx
import ua.com.lanbetec.feature.searchaddress.LocalScreens
import ua.com.lanbetec.feature.searchaddress.R
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.databinding.FragmentSearchAddressBinding
import ua.com.lanbetec.feature.searchaddress.search.presentation.adapter.addressItemAdapterDelegate


/**
 * Bundle keys written by newInstance and read by the lazy properties and the view model
 * parameters.
 */
private const val ARG_REQUEST_CODE = "FragmentSearchAddress.ARG_REQUEST_CODE"
private const val ARG_ADDRESS_TYPE = "FragmentSearchAddress.ARG_ADDRESS_TYPE"
private const val ARG_PLACE_INFO = "FragmentSearchAddress.ARG_PLACE_INFO"

class SearchAddressFragment : NavigationViewModelFragment<SearchAddressViewModel>(),
    ViewBindingContentView<FragmentSearchAddressBinding> by viewBindingInflateContentView(
        FragmentSearchAddressBinding::inflate
    ) {

    companion object {
        /**
         * The type is stored by its enum name so that valueOf can restore it. placeInfo may be
         * null and is handed to the view model as is.
         */
        fun newInstance(
            type: AddressType,
            requestCode: String,
            placeInfo: PlaceInfo? = null
        ): SearchAddressFragment {
            return SearchAddressFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ADDRESS_TYPE, type.name)
                    putString(ARG_REQUEST_CODE, requestCode)
                    putParcelable(ARG_PLACE_INFO, placeInfo)
                }
            }
        }
    }

    /**
     * The view model gets the PlaceInfo argument, possibly null, as its Koin parameter.
     */
    override val viewModel: SearchAddressViewModel by fragmentScopeViewModel {
        parametersOf(requireArguments().getParcelable(ARG_PLACE_INFO))
    }
    /**
     * The !! fails if the fragment was created without newInstance, since the key is then absent.
     */
    private val requestCode: String by lazy {
        requireArguments().getString(ARG_REQUEST_CODE)!!
    }
    private val addressType: AddressType by lazy {
        AddressType.valueOf(requireArguments().getString(ARG_ADDRESS_TYPE)!!)
    }
    /**
     * Forwards row taps, action-button taps and favorite taps to the matching view model actions.
     */
    private val addressItemAdapter by lazy {
        addressItemAdapterDelegate(
            { viewModel.actionOnAddressItemClick.call(it) },
            { viewModel.actionOnAddressActionClick.call(it) },
            { viewModel.actionOnAddressFavoriteClick.call(it) },
        )
    }
    /**
     * A FastAdapter backed by the single address delegate, created on first use in onSetupView.
     */
    private val listAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> by lazy {
        fastAdapter(arrayOf(addressItemAdapter))
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Sets the icon, its tint and the hint before any data arrives.
        applyType(addressType)

        viewBinding.rvAddresses.apply {
            val dividerOffset = requireContext().getDimensionPx(R.dimen.space_main_content)
            addItemDecoration(
                DividerItemDecorationEx(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    rect(left = dividerOffset, right = dividerOffset),
                    R.drawable.divider_dashed,
                    requireContext().getColorFromRes(R.color.color_divider)
                )
            )

            // Hides the keyboard as soon as the list starts dragging or settling.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) this@apply.hideKeyboard()
                }
            })

            adapter = listAdapter
        }
        viewBinding.btnClearQuery.setOnClickListener {
            // The clear button resets the query through the view model's input rather than editing
            // the field directly.
            viewModel.inputSearchQuery.actionChangeValue.call("")
        }

        // States are observed first, so the list, loader and clear button follow the view model
        // before events and clicks are wired.
        observeStates()
        observeEvents()
        bindActions()

        // Focuses the query field and opens the keyboard half a second after setup.
        viewBinding.etQuery.postDelayedSafe(500L) {
            requestFocus()
            showKeyboard()
        }
    }

    /**
     * Emits an empty result under the request code so the caller still gets an answer when nothing
     * was picked, then falls back to the default back handling.
     */
    override fun onBackPressed(): Boolean {
        emitResult(requestCode, EmptyScreenResult)
        return super.onBackPressed()
    }

    private fun applyType(type: AddressType) {
        // The when covers both address types and yields the icon, the theme color attribute and
        // the hint.
        val (iconRes, colorAttr, hintRes) = when (type) {
            AddressType.FROM -> Triple(
                R.drawable.ic_point_from,
                R.attr.colorIconPointFrom,
                R.string.search_address_query_hint_from
            )
            AddressType.TO -> Triple(
                R.drawable.ic_point_to,
                R.attr.colorIconPointTo,
                R.string.search_address_query_hint_to
            )
        }
        // The color comes from a theme attribute and tints the icon through a color filter.
        val iconColor = requireContext().getColorFromAttr(colorAttr)
        val iconDrawable = AppCompatResources.getDrawable(requireContext(), iconRes)
        viewBinding.ivQueryIcon.apply {
            setImageDrawable(iconDrawable)
            setColorFilter(iconColor)
        }
        viewBinding.etQuery.setHint(hintRes)
    }

    private fun observeStates() {
        observe(viewModel.addresses) {
            // Each new list replaces the rows and scrolls back to the top, so fresh results start
            // at the first item.
            addressItemAdapter.set(it)
            viewBinding.rvAddresses.scrollToPosition(0)
        }
        observe(viewModel.loadingAddresses) {
            viewBinding.pbLoader.isVisible = it
        }
        observe(viewModel.canClearQuery) {
            // isInvisible keeps the button's layout space when it is hidden, so the query field
            // does not shift.
            viewBinding.btnClearQuery.isInvisible = it.not()
        }
        // Links the query EditText with the view model's search input.
        viewModel.inputSearchQuery.bindTo(viewBinding.etQuery)
    }

    private fun observeEvents() {
        observe(viewModel.eventGoToSetPlaceOnMap) {
            // The keyboard is hidden first, and navigation to the map runs 300 ms later on the
            // animation timeline, carrying the same type, request code and the event's place.
            hideKeyboard()
            view?.postOnAnimationDelayed(300) {
                router.navigateTo(LocalScreens.SetOnMap(addressType, requestCode, it.placeInfo))
            }
        }
        observe(viewModel.eventResultPlaceInfo) {
            // Ends the search chain, then delivers the chosen PlaceInfo together with the address
            // type under the request code.
            router.finishChain()
            emitResult(requestCode, SearchAddressResult(addressType, it))
        }
    }

    private fun bindActions() {
        // Taps on the set-on-map text go to the view model's actionOnClickSetOnMap.
        viewModel.actionOnClickSetOnMap.bindOnClick(viewBinding.tvSetOnMap)
    }
}
