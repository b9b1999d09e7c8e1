/*
 * Builds a diff-aware list adapter that shows TripInfo entries as active-trip rows.
 * activeTripAdapterDelegate pairs an id-based diff callback with a single view-binding delegate.
 * The delegate inflates the row and forwards clicks to the caller's onItemClick with that row's
 * TripInfo. It fills two text views in bind and clears them in unbind. Pre-orders show their
 * scheduled time and route; other statuses show arrival time and vehicle.
 */
package ua.com.lanbetec.feature.trip.start.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.entity.trip.endPoints
import ua.com.lanbetec.core.domain.entity.trip.startPoint
import ua.com.lanbetec.core.formatting.formatArriveTime
import ua.com.lanbetec.core.formatting.formatScheduledTime
import ua.com.lanbetec.feature.trip.start.R
import ua.com.lanbetec.feature.trip.start.databinding.ItemActiveTripBinding

fun activeTripAdapterDelegate(
    onItemClick: (TripInfo) -> Unit
): DelegationDiffModelAdapter<TripInfo, TripInfo> {
    return delegationDiffModelAdapter(
        activeTripItemDiffCallback(),
        activeTripItemDelegate(onItemClick)
    )
}

private fun activeTripItemDelegate(
    onItemClick: (TripInfo) -> Unit
): ModelItemDelegate<TripInfo> {
    // The predicate accepts any TripInfo, so this one delegate renders every item the adapter
    // holds.
    return ViewBindingModelItemDelegate(
        inflate = { layoutInflater: LayoutInflater, parent: ViewGroup ->
            ItemActiveTripBinding.inflate(layoutInflater, parent, false)
        },
        delegateViewType = R.id.item_active_trip,
        predicate = { it is TripInfo },
        modelFactory = { item, payloads -> defaultModelItemInterceptor(item, payloads) },
        itemInitializeBlock = { interceptor ->
            interceptor.setOnItemClickListener { _, _, item, _ ->
                onItemClick(item.model)
                // Returning true reports the click as handled.
                true
            }
        },
        configureHolder = { holder ->
            holder.bind {
                val info = holder.model
                // The status picks the row layout: only PRE_ORDER shows a reservation time and
                // route, and every other status falls to the car-found branch.
                if (info.status == TripStatusType.PRE_ORDER) {
                    holder.binding.tvInfo1.text = holder.context.getString(
                        R.string.item_active_trip_scheduled_time,
                        info.params.reservedAt?.let {
                            // A missing reservedAt gives an empty string, so the format string is
                            // still filled, just with a blank time.
                            it.formatScheduledTime(holder.context)
                        }.orEmpty()
                    )
                    // Route: start point name and the last end point name
                    holder.binding.tvInfo2.text =
                        "${info.params.startPoint?.name.orEmpty()} - ${info.params.endPoints.lastOrNull()?.name.orEmpty()}"
                } else {
                    holder.binding.tvInfo1.text = holder.context.getString(
                        R.string.item_active_trip_car_found_time,
                        info.arriveAt?.let {
                            it.formatArriveTime()
                        }.orEmpty()
                    )
                    // A null vehicle sets the text to null, leaving the second line empty rather
                    // than showing "null".
                    holder.binding.tvInfo2.text = info.vehicle?.run {
                        "$numberPlate, $makeAndModel, $color"
                    }
                }
            }

            holder.unbind {
                // Clearing both lines keeps a recycled view from briefly showing the previous
                // trip's text.
                holder.binding.tvInfo1.text = null
                holder.binding.tvInfo2.text = null
            }
        }
    )
}

/**
 * Matching on id keeps a trip in place when its fields change, for example a new status. The full
 * equality check then makes that row rebind instead of being removed and re-inserted.
 */
private fun activeTripItemDiffCallback(): DiffItemCallback<TripInfo> = diffUtilItemCallback(
    areItemsTheSame = { old, new -> old.id == new.id },
    areContentsTheSame = { old, new -> old == new }
)
