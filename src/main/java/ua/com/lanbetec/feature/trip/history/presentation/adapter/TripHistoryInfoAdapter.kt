/*
 * Builds the diffing adapter that draws trip history rows. The public factory joins a diff
 * callback, which matches rows by trip id, with a view-binding delegate that accepts only
 * TripHistoryInfo models. On each bind the delegate loads the provider icon, fills in name, date
 * and cost, and shows either a star rating or a rate link. It also draws the route and sends the
 * four taps to the caller's callbacks with the row's current model.
 */
package ua.com.lanbetec.feature.trip.history.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback

import ua.com.lanbetec.core.formatting.formatTripHistoryTime
import ua.com.lanbetec.core.imageloader.ImageLoader
import ua.com.lanbetec.feature.trip.history.R
import ua.com.lanbetec.feature.trip.history.databinding.ItemTripHistoryBinding
import ua.com.lanbetec.feature.trip.history.domain.entity.TripHistoryInfo

/**
 * Every callback gets the TripHistoryInfo bound to the tapped row. The caller decides what to do
 * with it; for example, the fragment reduces some of them to the trip id.
 */
fun tripHistoryInfoNewAdapterDelegate(
    imageLoader: ImageLoader,
    onVoteClick: (TripHistoryInfo) -> Unit,
    onMenuClick: (TripHistoryInfo) -> Unit,
    onBackwardClick: (TripHistoryInfo) -> Unit,
    onRepeatClick: (TripHistoryInfo) -> Unit
): DelegationDiffModelAdapter<TripHistoryInfo, TripHistoryInfo> {
    return delegationDiffModelAdapter(
        tripHistoryInfoItemDiffCallback(),
        tripHistoryInfoNewItemDelegate(
            imageLoader = imageLoader,
            onVoteClick = onVoteClick,
            onMenuClick = onMenuClick,
            onBackwardClick = onBackwardClick,
            onRepeatClick = onRepeatClick
        )
    )
}

/**
 * Positional arguments, in order: the row inflater (not attached to the parent), the item type id,
 * a predicate that accepts only TripHistoryInfo, the default interceptor, an empty block, and the
 * block that sets up binding.
 */
private fun tripHistoryInfoNewItemDelegate(
    imageLoader: ImageLoader,
    onVoteClick: (TripHistoryInfo) -> Unit,
    onMenuClick: (TripHistoryInfo) -> Unit,
    onBackwardClick: (TripHistoryInfo) -> Unit,
    onRepeatClick: (TripHistoryInfo) -> Unit
): ModelItemDelegate<TripHistoryInfo> =
    ViewBindingModelItemDelegate<TripHistoryInfo, DefaultModelItem<TripHistoryInfo>, ItemTripHistoryBinding>(
        { layoutInflater: LayoutInflater, parent: ViewGroup ->
            ItemTripHistoryBinding.inflate(layoutInflater, parent, false)
        },
        R.id.fa_item_trip_history,
        { it is TripHistoryInfo },
        ::defaultModelItemInterceptor,
        { },
        {
            // Listeners are set again on every bind. A recycled row then reports the model it now
            // shows, not the one it was first bound to.
            bind {
                binding.ivProviderIcon.apply {
                    imageLoader.load(this, model.taxiProvider.iconUrl, 12)
                }

                binding.btnBackwardTrip.setOnClickListener {
                    onBackwardClick(model)
                }

                binding.btnRepeatTrip.setOnClickListener {
                    onRepeatClick(model)
                }

                binding.imgMenuTrip.setOnClickListener {
                    onMenuClick(model)
                }

                binding.tvRateTrip.setOnClickListener {
                    onVoteClick(model)
                }

                binding.tvProviderName.text = model.taxiProvider.name

                binding.tvTripDate.text = model.createDate.formatTripHistoryTime()

                // Cost is shown with plain toString, with no number or currency formatting.
                binding.tvTripCost.text = model.totalCostAmount.toString()

                // The vote value is a string turned into stars: "4" gives 4.0, while text that is
                // not a number, or a null value, gives 0 stars.
                if (model.vote != null) {
                    binding.tvRateTrip.isVisible = false
                    binding.rbRateTrip.isVisible = true
                    binding.rbRateTrip.rating = model.vote?.value?.toFloatOrNull() ?: 0f
                } else {
                    // Both branches set both views, because a recycled row may still show the
                    // other state from an earlier trip.
                    binding.rbRateTrip.isVisible = false
                    binding.tvRateTrip.isVisible = true
                }

                binding.tripRouteView.setRoute(model.route)
            }
        }
    )

/**
 * Rows count as the same item when their tripId matches, and as unchanged only when the whole
 * models are equal. So a new vote on the same trip rebinds that row rather than treating it as a
 * removal plus an insertion.
 */
private fun tripHistoryInfoItemDiffCallback(): DiffItemCallback<TripHistoryInfo> {
    return diffUtilItemCallback(
        { oldItem, newItem ->
            oldItem.tripId == newItem.tripId
        }, { oldItem, newItem ->
            oldItem == newItem
        }
    )
}
