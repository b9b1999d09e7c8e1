/*
 * Shows the trip history as an endlessly paged list and turns row taps, dialogs and view model
 * events into navigation. Row callbacks and scroll-to-end call actions on the view model. Its
 * observed streams then fill the list, show or hide a progress row, open the vote or params
 * screens and drive two dialogs. The list is refreshed on every resume and whenever the view model
 * sends a refresh event. The adapters are lazy and are first built when onSetupView attaches them
 * to the RecyclerView.
 */
package ua.com.lanbetec.feature.trip.history.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.wrappers.EndlessFastAdapterWrapper
import com.belrorix.fastadapterdelegate.wrappers.withEndless
import com.belrorix.reactiveviewmodel.core.call
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.ui.items.ProgressItem
import ua.com.lanbetec.core.imageloader.ImageLoader
import ua.com.lanbetec.core.imageloader.getImageLoader
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.history.databinding.FragmentTripHistoryBinding
import ua.com.lanbetec.feature.trip.history.domain.entity.TripHistoryInfo
import ua.com.lanbetec.feature.trip.history.presentation.adapter.tripHistoryInfoNewAdapterDelegate
import ua.com.lanbetec.feature.trip.history.presentation.dialog.DialogTripMenu
import ua.com.lanbetec.feature.trip.history.presentation.dialog.createRequestDeleteTripDialog
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen

/**
 * Request key given to the params screen. It is prefixed with the class name and differs from the
 * vote key below, so the two screens get separate keys.
 */
private const val REQUEST_TRIP_PARAMS = "TripHistoryFragment.REQUEST_TRIP_PARAMS"

private const val REQUEST_TRIP_VOTE = "TripHistoryFragment.REQUEST_TRIP_VOTE"

class TripHistoryFragment : NavigationViewModelFragment<TripHistoryViewModel>(),
    ViewBindingContentView<FragmentTripHistoryBinding> by viewBindingInflateContentView(
        FragmentTripHistoryBinding::inflate
    ) {

    /**
     * The view model comes from fragmentScopeViewModel, and every action and observed stream below
     * goes through this one instance.
     */
    override val viewModel: TripHistoryViewModel by fragmentScopeViewModel()

    private val imageLoader: ImageLoader by lazy { getImageLoader() }

    /**
     * Holds the trip rows. Vote and menu taps pass the whole TripHistoryInfo to the view model,
     * while backward and repeat taps pass only its tripId.
     */
    private val historyItemsAdapter: DelegationDiffModelAdapter<TripHistoryInfo, TripHistoryInfo> by lazy {
        tripHistoryInfoNewAdapterDelegate(
            imageLoader = imageLoader,
            onVoteClick = { viewModel.actionOnTripVoteClick.call(it) },
            onMenuClick = { viewModel.actionOnTripMenuClick.call(it) },
            onBackwardClick = { viewModel.actionOnBackwardClick.call(it.tripId) },
            onRepeatClick = { viewModel.actionOnRepeatClick.call(it.tripId) }
        )
    }

    /**
     * Holds either zero or one ProgressItem. Only setVisibilityPartLoading changes it, and because
     * it is added after the trip adapter the spinner shows below the trips.
     */
    private val progressItemAdapter: ItemAdapter<ProgressItem> by lazy { ItemAdapter.items<ProgressItem>() }

    private val itemsAdapter: EndlessFastAdapterWrapper<IItem<out RecyclerView.ViewHolder>> by lazy {
        // The progress row sits below the last trip; binding the last row asks for the next page.
        fastAdapter(historyItemsAdapter, progressItemAdapter).withEndless { viewModel.actionOnLoadNext.call() }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Attaching the adapter here is what first builds the lazy adapters, the delegate and the
        // image loader.
        viewBinding.rvTripHistory.adapter = itemsAdapter

        observe(viewModel.isNextPageLoading, ::setVisibilityPartLoading)
        // set hands the whole new list to the diffing adapter, which compares it with the old list
        // by tripId and by equality (see the diff callback).
        observe(viewModel.history) { historyItemsAdapter.set(it) }

        // The event is a pair of the vote and the trip id. For a trip with no vote, the id, value
        // and comment all go to the vote screen as null.
        observe(viewModel.eventGoToVoteTrip) { (vote, tripId) ->
            router.navigateTo(TripVoteScreen(tripId, vote?.id, vote?.value, vote?.comment, REQUEST_TRIP_VOTE))
        }
        observe(viewModel.eventGoTripParams) { router.navigateTo(TripParamsScreen(it, REQUEST_TRIP_PARAMS)) }
        // The view model's refresh event is passed back to it as the same refresh action that
        // onResume calls.
        observe(viewModel.eventRefreshHistory) { viewModel.actionRefreshHistory.call() }

        // Each dialog's result goes back to the view model through dc.sendResult. For the menu
        // dialog that is whatever DialogTripMenu reports, and the view model reads it.
        bindTo(viewModel.dialogTripMenu) { tripInfo, dc ->
            DialogTripMenu(requireContext(), tripInfo) { dc.sendResult(it) }
        }
        bindTo(viewModel.dialogRequestDeleteTrip) { _, dc ->
            createRequestDeleteTripDialog(requireContext()) { dc.sendResult(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is loaded again each time the screen shows, so a vote given on the vote screen
        // shows on return.
        viewModel.actionRefreshHistory.call()
    }

    /**
     * The count checks keep at most one spinner row. For the sequence true, true, false, the first
     * call adds a row, the second does nothing and the third clears it. A false on an empty
     * adapter does nothing.
     */
    private fun setVisibilityPartLoading(isVisible: Boolean) {
        if (isVisible && progressItemAdapter.adapterItemCount == 0) {
            progressItemAdapter.add(ProgressItem())
        } else if (!isVisible && progressItemAdapter.adapterItemCount > 0) {
            progressItemAdapter.clear()
        }
    }

    /**
     * The screen argument is not read, so every TripHistoryScreen gives a fresh fragment with no
     * arguments.
     */
    companion object : FeatureFragmentFactory<TripHistoryScreen> {
        override fun createInstance(screen: TripHistoryScreen): Fragment = TripHistoryFragment()
    }
}
