/*
 * Shows a paged list of notification history entries and forwards item clicks, toolbar taps and
 * end-of-list scrolling to a view model resolved from the fragment's Koin scope. History rows and
 * a loading spinner come from two adapters combined into one endless adapter, which calls
 * actionOnLoadNext when the list end is reached. onSetupView attaches that adapter and subscribes
 * to the view model's state and event streams. onResume requests a refresh every time the screen
 * becomes visible. Navigation events open the trip vote or trip params screens through the router,
 * or go back.
 */
package com.example.feature_notification_history_impl.notification.history.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.wrappers.EndlessFastAdapterWrapper
import com.belrorix.fastadapterdelegate.wrappers.withEndless
import com.belrorix.reactiveviewmodel.core.call
import com.example.feature_notification_history_api.NotificationHistoryScreen
import com.example.feature_notification_history_impl.notification.history.domain.entity.NotificationHistoryInfo
import com.example.feature_notification_history_impl.notification.history.presentation.adapter.tripHistoryInfoNewAdapterDelegate
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.ui.items.ProgressItem
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import ua.com.lanbetec.core.imageloader.ImageLoader
import ua.com.lanbetec.core.imageloader.getImageLoader
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.notification.history.databinding.NotificationHistoryFragmentBinding
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen

class NotificationHistoryFragment : NavigationViewModelFragment<NotificationHistoryViewModel>(), ViewBindingContentView<NotificationHistoryFragmentBinding> by viewBindingInflateContentView(NotificationHistoryFragmentBinding::inflate)
{

    // View model resolved from the fragment's Koin scope
    override val viewModel: NotificationHistoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The fragment acts as both the store owner and the saved-state owner. The view model
        // therefore lives in this fragment's ViewModelStore.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            qualifier = null,
            owner = { ViewModelOwner.from(this, this) },
            clazz = NotificationHistoryViewModel::class,
            parameters = null
        )
    }

    private val imageLoader: ImageLoader by lazy { getImageLoader() }

    //region Adapter
    private val historyItemsAdapter: DelegationDiffModelAdapter<NotificationHistoryInfo, NotificationHistoryInfo> by lazy {
        // Vote and menu clicks pass the whole item to the view model. Backward and repeat clicks
        // pass only its id.
        tripHistoryInfoNewAdapterDelegate(
            imageLoader = imageLoader,
            onVoteClick = { viewModel.actionOnTripVoteClick.call(it) },
            onMenuClick = { viewModel.actionOnTripMenuClick.call(it) },
            onBackwardClick = { viewModel.actionOnBackwardClick.call(it.id) },
            onRepeatClick = { viewModel.actionOnRepeatClick.call(it.id) },
        )
    }

    /**
     * Holds at most one ProgressItem, added and removed only by setVisibilityPartLoading.
     */
    private val progressItemAdapter: ItemAdapter<ProgressItem> by lazy { ItemAdapter.items<ProgressItem>() }

    private val itemsAdapter: EndlessFastAdapterWrapper<IItem<out RecyclerView.ViewHolder>> by lazy {
        // The progress adapter comes after the history adapter, so the spinner sits below the last
        // row. PREVENT_WHEN_EMPTY makes RecyclerView wait to restore the scroll position until
        // items exist.
        fastAdapter(historyItemsAdapter, progressItemAdapter).withEndless { viewModel.actionOnLoadNext.call() }.apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }
    //endregion Adapter

    //region Lifecycle
    override fun onSetupView(savedInstanceState: Bundle?)
    {
        super.onSetupView(savedInstanceState)

        // The navigation icon tap only calls readNotification. It does not navigate back itself.
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.readNotification() }
        // The adapter is attached before subscribing, so the first state emissions fill a list
        // that is already bound.
        viewBinding.rvTripHistory.adapter = itemsAdapter

        observeStates()
        observeEvents()
    }
    //endregion Lifecycle

    //region Private methods
    private fun observeStates()
    {

        viewModel.isNextPageLoading.observe(::setVisibilityPartLoading)
        // Each emission replaces the whole history list rather than appending to it.
        viewModel.history.observe { newHistory -> historyItemsAdapter.set(newHistory) }
    }

    private fun observeEvents()
    {

        // The pair holds an optional vote first and the trip id second. With no vote, the id,
        // rating and comment passed are all null.
        viewModel.eventGoToVoteTrip.observe {
            router.navigateTo(
                TripVoteScreen(
                    tripId = it.second,
                    voteId = it.first?.id,
                    voteRating = it.first?.value,
                    voteComment = it.first?.comment,
                    requestCode = "TripHistoryFragment.REQUEST_TRIP_VOTE"
                )
            )
        }

        viewModel.eventGoTripParams.observe { router.navigateTo(TripParamsScreen(it, "TripHistoryFragment.REQUEST_TRIP_PARAMS")) }

        viewModel.eventRefreshHistory.observe { refreshHistory() }

        // This calls the fragment's own onBackPressed, not a router command.
        viewModel.eventNavigateBack.observe { this@NotificationHistoryFragment.onBackPressed() }

    }

    private fun refreshHistory()
    {
        viewModel.actionRefreshHistory.call()
    }

    internal fun setVisibilityPartLoading(isVisible: Boolean)
    {
        // The count checks keep at most one spinner. A repeated true emission adds nothing, and
        // false on an empty adapter does nothing.
        if (isVisible && progressItemAdapter.adapterItemCount == 0) {
            progressItemAdapter.add(ProgressItem())
        } else if (isVisible.not() && progressItemAdapter.adapterItemCount > 0) {
            progressItemAdapter.clear()
        }
    }
    //endregion Private methods

    //region Public methods
    override fun onResume()
    {
        super.onResume()
        // This runs on the first display too, and again after returning from the vote or params
        // screen.
        refreshHistory()
    }
    //endregion Public methods

    companion object : FeatureFragmentFactory<NotificationHistoryScreen> {
        override fun createInstance(screen: NotificationHistoryScreen): Fragment = NotificationHistoryFragment()
    }
}
