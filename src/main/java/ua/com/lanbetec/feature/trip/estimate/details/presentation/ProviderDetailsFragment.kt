/*
 * Screen for one provider's details: a header with name, vote count and average rating, a paged
 * list of votes, and a make-order button that shows the cost. The view model is built from
 * TripParams and EstimateInfo read from the arguments that newInstance stores. onSetupView wires
 * the list, then subscribes to states, actions and events. Reaching the end of the list requests
 * the next page, and the loading state toggles a progress row in a second adapter placed after the
 * votes. The make-order event opens car search with the trip params, provider and base cost.
 */
package ua.com.lanbetec.feature.trip.estimate.details.presentation

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.wrappers.withEndless
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.ui.items.ProgressItem
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.extension.rect
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.recyclerview.decoration.divider.DividerItemDecorationEx
import ua.com.lanbetec.feature.trip.estimate.R
import ua.com.lanbetec.feature.trip.estimate.databinding.FragmentProviderDetailsBinding
import ua.com.lanbetec.feature.trip.estimate.details.presentation.adapter.votesItemAdapterDelegate
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen

internal class ProviderDetailsFragment :
    NavigationViewModelFragment<ProviderDetailsViewModel>(),
    ViewBindingContentView<FragmentProviderDetailsBinding> by viewBindingInflateContentView(
        FragmentProviderDetailsBinding::inflate
    ) {

    /**
     * Both arguments are read lazily when the view model is first accessed. requireArguments
     * throws if the fragment has no arguments, for example when it was not created through
     * newInstance.
     */
    override val viewModel: ProviderDetailsViewModel by fragmentScopeViewModel {
        parametersOf(
            requireArguments().getParcelable<TripParams>(ARG_TRIP_PARAMS),
            requireArguments().getParcelable<EstimateInfo>(ARG_ESTIMATE_INFO)
        )
    }

    private val voteItemsAdapter by lazy { votesItemAdapterDelegate() }

    /**
     * Holds at most one ProgressItem, shown while a page of votes loads; see
     * setVisibilityPartLoading.
     */
    private val progressItemAdapter by lazy { ItemAdapter.items<ProgressItem>() }

    private val itemsAdapter by lazy {
        // The vote adapter comes first and the progress adapter second, so the spinner row appears
        // below the last vote.
        fastAdapter(voteItemsAdapter, progressItemAdapter)
            // Requests the next page of votes when the list reaches its end
            .withEndless { viewModel.actionOnLoadNextVotes.call() }
            .apply {
                // PREVENT_WHEN_EMPTY delays restoring the scroll position until the adapter has
                // items, so a recreated list keeps its place once votes arrive.
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.btnBack.setOnClickListener { onBackPressed() }

        viewBinding.rvProviderVotes.apply {
            adapter = itemsAdapter
            // The same inset is applied on the left and right, so each divider is indented equally
            // from both edges.
            val dimensionPx = requireContext().getDimensionPx(R.dimen.space_main_content)
            addItemDecoration(
                DividerItemDecorationEx(
                    requireContext(), DividerItemDecoration.VERTICAL,
                    rect(left = dimensionPx, right = dimensionPx),
                    R.drawable.divider_solid,
                    requireContext().getColorFromRes(R.color.color_divider)
                )
            )
        }

        // These calls run after the adapter is attached, so the first emitted votes and loading
        // state reach an adapter that is already on the list.
        observeStates()
        bindActions()
        observeEvents()
    }

    private fun observeStates() {
        observe(viewModel.headerInfo, ::applyHeaderInfo)
        observe(viewModel.cost, ::setCost)
        observe(viewModel.isVotesPartLoading, ::setVisibilityPartLoading)
        observe(viewModel.votes, voteItemsAdapter::set)
    }

    private fun bindActions() {
        viewModel.actionOnMakeOrderClick.bindOnClick(viewBinding.btnMakeOrder)
    }

    private fun observeEvents() {
        // The event is destructured into trip params and estimate info. The cost derived from the
        // info becomes the base cost of the new search.
        observe(viewModel.eventGoToSearchCar) { (params, info) ->
            rootRouter.navigateTo(
                TripSearchCarScreen.newSearch(
                    tripParams = params,
                    provider = info.taxiProvider,
                    baseCost = info.costAmount,
                )
            )
        }
    }

    private fun applyHeaderInfo(headerInfo: ProviderDetailsViewModel.HeaderInfo) {
        viewBinding.tvProviderName.text = headerInfo.providerName
        // totalVotes is used twice: once to pick the plural form and once as the number shown. For
        // example, 1 and 5 can take different word forms.
        viewBinding.tvProviderVotesCount.text = resources.getQuantityString(
            R.plurals.trip_estimate_number_of_ratings,
            headerInfo.totalVotes,
            headerInfo.totalVotes
        )
        // A null averageRating shows the shared empty-data text. Otherwise the rating gets one
        // decimal in the default locale, so 4.25 is shown as 4.3.
        viewBinding.tvProviderRating.text = headerInfo.averageRating?.let {
            String.format("%.1f", it)
        } ?: getString(R.string.common_empty_data)
    }

    /**
     * A row is added only when none is shown and cleared only when one exists. Repeated true or
     * false emissions therefore never stack rows or clear an empty adapter.
     */
    private fun setVisibilityPartLoading(isLoading: Boolean) {
        when {
            isLoading && progressItemAdapter.adapterItemCount == 0 -> progressItemAdapter.add(
                ProgressItem()
            )
            !isLoading && progressItemAdapter.adapterItemCount > 0 -> progressItemAdapter.clear()
        }
    }

    /**
     * Builds a two-line label: the make-order text, then the cost on its own line in bold at 1.3
     * times the size.
     */
    private fun setCost(cost: CurrencyAmount) {
        viewBinding.btnMakeOrder.text = SpannableStringBuilder.valueOf(
            requireContext().getString(R.string.trip_estimate_make_order)
        ).apply {
            append('\n')
            val relativeSizeSpan = RelativeSizeSpan(1.3F)
            // from and startTo both equal the length after the newline, so both spans cover
            // exactly the appended cost text.
            val from = length
            val styleSpan = StyleSpan(Typeface.BOLD)
            val startTo = length
            append(cost.toString())
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take the
            // style, but text appended after the cost would not.
            setSpan(
                styleSpan, startTo, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                relativeSizeSpan, from, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {

        private const val ARG_TRIP_PARAMS = "ProviderDetailsFragment.ARG_TRIP_PARAMS"

        private const val ARG_ESTIMATE_INFO = "ProviderDetailsFragment.ARG_ESTIMATE_INFO"

        /**
         * Stores both values the view model needs in the fragment's arguments, so they are still
         * available when the fragment is recreated.
         */
        fun newInstance(tripParams: TripParams, estimateInfo: EstimateInfo): ProviderDetailsFragment =
            ProviderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TRIP_PARAMS, tripParams)
                    putParcelable(ARG_ESTIMATE_INFO, estimateInfo)
                }
            }

    }
}
