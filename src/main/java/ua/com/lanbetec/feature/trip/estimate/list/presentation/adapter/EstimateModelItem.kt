/*
 * Wraps an EstimateItem for the delegation adapter and routes isSelected reads and writes to the
 * wrapped model, so selection set through the item changes the EstimateItem itself.
 */
package ua.com.lanbetec.feature.trip.estimate.list.presentation.adapter

import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem

import ua.com.lanbetec.feature.trip.estimate.list.presentation.entity.EstimateItem

internal class EstimateModelItem(
    estimateItem: EstimateItem
) : AbsDelegationModelItem<EstimateItem, EstimateModelItem>(estimateItem) {

    override var isSelected: Boolean
        get() = model.isSelected
        set(value) {
            model.isSelected = value
        }
}
