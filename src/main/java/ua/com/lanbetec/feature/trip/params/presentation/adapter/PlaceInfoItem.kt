/*
 * Wraps a PlaceInfo as a list item that reports itself as draggable, so every end-point row can be
 * reordered by drag.
 */
package ua.com.lanbetec.feature.trip.params.presentation.adapter

import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.mikepenz.fastadapter.drag.IDraggable
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class PlaceInfoItem(model: PlaceInfo) : AbsDelegationModelItem<PlaceInfo, PlaceInfoItem>(model), IDraggable {
    override val isDraggable: Boolean = true
}
