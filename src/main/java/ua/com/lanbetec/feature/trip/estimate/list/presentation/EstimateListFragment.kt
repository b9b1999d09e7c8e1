/*
 * Shows a list of trip estimates for the trip parameters passed in through the fragment's
 * arguments, and connects its view model to the screen. State streams from the view model drive a
 * swipe-to-refresh list, a sort popup menu and a row for changing payment type. One-shot events
 * open prompt overlays, scroll the list or navigate. User taps go back to the view model as action
 * calls. In onSetupView the sort menu is built before any observer is attached, because the
 * sortType observer writes into that menu.
 */
package ua.com.lanbetec.feature.trip.estimate.list.presentation

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.withSwitchable
import com.belrorix.reactiveviewmodel.core.call
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.core.imageloader.getImageLoader
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.trip.estimate.LocalScreens
import ua.com.lanbetec.feature.trip.estimate.R
import ua.com.lanbetec.feature.trip.estimate.databinding.FragmentTripEstimatesListBinding
import ua.com.lanbetec.feature.trip.estimate.list.domain.entity.SortType
import ua.com.lanbetec.feature.trip.estimate.list.presentation.adapter.changePaymentTypeAdapterDelegate
import ua.com.lanbetec.feature.trip.estimate.list.presentation.adapter.estimateItemAdapterDelegate
import ua.com.lanbetec.feature.trip.estimate.list.presentation.entity.EstimateItem
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen

class EstimateListFragment : NavigationViewModelFragment<EstimateListViewModel>(),
    ViewBindingContentView<FragmentTripEstimatesListBinding> by viewBindingInflateContentView(
        FragmentTripEstimatesListBinding::inflate
    ) {

    companion object {
        /**
         * The same key is used to write the arguments in newInstance and to read them back when
         * the view model is created.
         */
        private const val ARG_TRIP_PARAMS = "EstimateListFragment.ARG_TRIP_PARAMS"

        fun newInstance(tripParams: TripParams): EstimateListFragment {
            return EstimateListFragment().apply {
                // Passes a copy with the eighth property reset to 0
                arguments = bundleOf(
                    ARG_TRIP_PARAMS to tripParams.copy(
                        tripParams.component1(),
                        tripParams.component2(),
                        tripParams.component3(),
                        tripParams.component4(),
                        tripParams.component5(),
                        tripParams.component6(),
                        tripParams.component7(),
                        0
                    )
                )
            }
        }
    }

    /**
     * The view model is resolved lazily. On first access, requireArguments throws if the fragment
     * has no arguments bundle, for example when it was not created through newInstance.
     */
    override val viewModel: EstimateListViewModel by fragmentScopeViewModel {
        parametersOf(
            requireArguments()
                .getParcelable<TripParams>(ARG_TRIP_PARAMS)
        )
    }

    private val imageLoader by lazy { getImageLoader() }

    /**
     * This is lazy so that AsyncLayoutInflater gets its context only on first use, after the
     * fragment is attached. Each callback passes the clicked estimate straight to the matching
     * view model action.
     */
    private val estimateItemAdapter by lazy {
        estimateItemAdapterDelegate(
            imageLoader = imageLoader,
            asyncInflater = AsyncLayoutInflater(requireContext()),
            onMakeOrderClick = { viewModel.actionOnMakeOrderClick.call(it) },
            onProviderDetailsClick = { viewModel.actionOnProviderDetailsClick.call(it) },
            onPercentageClick = { viewModel.actionOnPercentageClick.call(it) }
        )
    }

    private val changePaymentTypeAdapter by lazy {
        changePaymentTypeAdapterDelegate {
            viewModel.actionOnChangePaymentClick.call()
        }
    }

    /**
     * Estimate rows come first, and the single change-payment row follows after them in the same
     * RecyclerView. With allowDeselect off, tapping the already selected estimate does not clear
     * it. The listener sends the info only when the item is non-null and its model is an
     * EstimateItem.
     */
    private val itemsAdapter by lazy {
        ConcatAdapter(
            fastAdapter(estimateItemAdapter)
                .withSwitchable {
                    allowDeselect = false
                    onSelectionChangedListener = { _, item ->
                        item?.let { selectedItem ->
                            ((selectedItem as? AbsDelegationModelItem<*, *>)?.model as? EstimateItem)?.let {
                                viewModel.actionOnEstimateSelected.call(it.info)
                            }
                        }
                    }
                },
            fastAdapter(changePaymentTypeAdapter),
        )
    }

    /**
     * This holds the last trip params that caused a refresh. Because it starts as null, the first
     * non-null emission always refreshes. A repeat of an equal value does nothing, and so does a
     * null emission while it is still null.
     */
    private var lastTripParams: TripParams? = null

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        with(viewBinding) {
            btnBack.setOnClickListener { onBackPressed() }

            // sortPopupMenu is assigned later in this method by initSortMenu, so it is already set
            // by the time a click can arrive.
            btnSort.setOnClickListener { sortPopupMenu.show() }

            srlEstimates.setColorSchemeColors(
                requireContext().getColorFromAttr(R.attr.colorProgressBar)
            )
            srlEstimates.setOnRefreshListener {
                viewModel.actionOnRefresh.call()
            }

            percentOkButton.setOnClickListener {
                percentPromptLayout.isVisible = false
            }
            exactPriceOkButton.setOnClickListener {
                exactPricePromptLayout.isVisible = false
            }

            // Prompt layouts swallow clicks so they don't reach the views beneath
            exactPricePromptLayout.setOnClickListener { }
            percentPromptLayout.setOnClickListener { }

            // Adapter updates are declared not to change the RecyclerView's own size. Up to five
            // off-screen item views are kept before they are recycled.
            rvEstimates.setHasFixedSize(true)
            rvEstimates.setItemViewCacheSize(5)
            rvEstimates.adapter = itemsAdapter

            // This must run before observeStates, because the sortType observer reads the lateinit
            // sortPopupMenu. If the order were swapped, an immediately delivered value could hit
            // an uninitialized property.
            initSortMenu()
            observeStates()
            observeEvents()
            bindDialogs()
        }
    }

    private lateinit var sortPopupMenu: PopupMenu

    private fun initSortMenu() {
        val wrapper = ContextThemeWrapper(requireContext(), R.style.AppSortPopupMenu)
        val popupMenu = PopupMenu(wrapper, viewBinding.btnSort)
        // Each item's id is the enum ordinal and its order is its position in values(), so the two
        // match. The sortType observer depends on the id being the ordinal when it calls findItem.
        SortType.values().forEachIndexed { index, type ->
            popupMenu.menu
                .add(
                    Menu.FIRST,
                    type.ordinal,
                    index,
                    when (type) {
                        SortType.COST -> R.string.trip_estimate_sort_cost
                        SortType.RATING -> R.string.trip_estimate_sort_rating
                        SortType.PERCENTAGE -> R.string.trip_estimate_sort_percentage
                        SortType.SMART -> R.string.trip_estimate_sort_smart
                    }
                )
                .setOnMenuItemClickListener {
                    // Returning true consumes the click. The check mark is not set here; it
                    // follows when the view model emits the new sortType.
                    viewModel.actionOnSortClick.call(type)
                    true
                }
        }
        // Making the group exclusively checkable means that checking one sort item unchecks the
        // item checked before it.
        popupMenu.menu.setGroupCheckable(Menu.FIRST, true, true)
        sortPopupMenu = popupMenu
    }

    private fun observeStates() = with(viewModel) {
        observe(isLoadingEstimates) { viewBinding.srlEstimates.isRefreshing = it }
        observe(isRefreshEnabled) { viewBinding.srlEstimates.isEnabled = it }
        observe(estimates) { estimateItemAdapter.set(it) }
        observe(sortType) {
            sortPopupMenu.menu.findItem(it.ordinal)?.isChecked = true
        }
        observe(changePaymentTypeState) { changePaymentTypeAdapter.set(it) }
        observe(tripParams) { newParams ->
            if (lastTripParams != newParams) {
                lastTripParams = newParams
                actionOnRefresh.call()
            }
        }
    }

    private fun observeEvents() = with(viewModel) {
        observe(eventIsFirstLaunch) {
            // The percent prompt's spacer takes 55% of the root width. For example, a 1000 px root
            // gives 550 px, and with a density of 2.0 the triangle margin is 550 + 50 = 600 px. If
            // the root has not been laid out yet, its width is 0 and the margin is only the 25 dp.
            val percentStartViewWidth: Int = (viewBinding.root.width * 0.55).toInt()
            viewBinding.percentStartView.layoutParams = LinearLayout.LayoutParams(
                percentStartViewWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val percentPromptTriangleMargin = percentStartViewWidth + dpToInt(resources, 25f)
            val triangleLayoutParams = viewBinding.percentPromptTriangle.layoutParams
            (triangleLayoutParams as ViewGroup.MarginLayoutParams).marginStart =
                percentPromptTriangleMargin
            // The changed params are assigned back to the view so that the new margin is applied
            // on the next layout.
            viewBinding.percentPromptTriangle.layoutParams = triangleLayoutParams
            viewBinding.percentPromptLayout.isVisible = true
        }
        observe(eventNotExactPrice) {
            viewBinding.exactPricePromptLayout.isVisible = true
        }
        // The pair is destructured into the trip params and the selected estimate info. Car search
        // opens through rootRouter, while the other navigations in this method use router.
        observe(eventGoToSearchCar) { (params, info) ->
            rootRouter.navigateTo(
                TripSearchCarScreen.newSearch(params, info.taxiProvider, info.costAmount)
            )
        }
        observe(eventGoToProviderDetails) { (params, info) ->
            router.navigateTo(LocalScreens.Details(params, info))
        }
        observe(eventGoToTripParams) {
            // Leaving the estimate list this way returns to the trip-params step through the
            // router's finishChain.
            router.finishChain()
        }
        observe(eventScrollEstimatesToTop) {
            viewBinding.rvEstimates.scrollToPosition(0)
        }
        observe(eventGoToPaymentType) {
            router.navigateTo(PaymentCardsScreen())
        }
    }

    private fun bindDialogs() {
        // The dialog is built from the view model's percentageInfoDialog control. The OK button
        // dismisses it through the control that is handed in.
        bindTo(viewModel.percentageInfoDialog) { _, dc ->
            AppDialogBuilder(requireContext())
                .setMessage(R.string.trip_estimate_percentage_info)
                .setPositiveButton(R.string.common_ok) { dc.dismiss() }
                .create()
        }
    }

    /**
     * applyDimension multiplies dp by the display density, and toInt then truncates the result.
     * For example, 25 dp at a density of 2.625 gives 65.625, which becomes 65 px.
     */
    fun dpToInt(resources: Resources, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

}
