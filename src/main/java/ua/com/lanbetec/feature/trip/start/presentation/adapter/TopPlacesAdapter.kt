/*
 * Builds a list adapter that shows PlaceInfo entries as rows, each displaying the place name
 * through a ViewBinding layout. The public factory pairs a diff callback, which decides how list
 * updates are matched, with one item delegate that inflates the row, binds the name and passes row
 * clicks to the caller's lambda.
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

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.feature.trip.start.R
import ua.com.lanbetec.feature.trip.start.databinding.ItemTopPlaceBinding

fun topPlacesAdapterDelegate(
    onItemClick: (PlaceInfo) -> Unit
): DelegationDiffModelAdapter<PlaceInfo, PlaceInfo> = delegationDiffModelAdapter(
    topPlaceItemDiffCallback(),
    topPlaceItemDelegate(onItemClick)
)

private fun topPlaceItemDelegate(
    onItemClick: (PlaceInfo) -> Unit
): ModelItemDelegate<PlaceInfo> = ViewBindingModelItemDelegate(
    { layoutInflater: LayoutInflater, parent: ViewGroup ->
        ItemTopPlaceBinding.inflate(layoutInflater, parent, false)
    },
    R.id.item_top_place,
    { it is PlaceInfo },
    ::defaultModelItemInterceptor,
    {
        // Passes only the PlaceInfo model to the callback, so callers never see the wrapping item
        // or its position.
        setOnItemClickListener { _, _, clickedItem, _ -> onItemClick(clickedItem.model); true }
    },
    {
        bind {
            // Only the name is shown, although coordinates decide row identity below.
            binding.tvAddress.text = model.name
        }
    }
)

/**
 * Rows count as the same item when coordinates match, so a renamed place at the same spot is
 * rebound rather than replaced.
 */
private fun topPlaceItemDiffCallback(): DiffItemCallback<PlaceInfo> = diffUtilItemCallback(
    { old, new -> old.coordinates == new.coordinates },
    { old, new -> old == new },
)
