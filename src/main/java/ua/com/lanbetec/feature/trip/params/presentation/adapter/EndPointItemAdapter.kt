/*
 * Shows each PlaceInfo as a row with its name, a remove button and a move handle. The public
 * factory wraps the private delegate, which inflates the row, accepts PlaceInfo models and wraps
 * each one in a draggable PlaceInfoItem. Row clicks, remove clicks and handle presses are passed
 * to the caller's callbacks, which handle list changes and dragging.
 */
package ua.com.lanbetec.feature.trip.params.presentation.adapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationModelItemAdapter
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.feature.trip.params.R
import ua.com.lanbetec.feature.trip.params.databinding.ItemEndPointBinding

fun endPointItemAdapterDelegate(
    actionOnItemClick: (model: PlaceInfo, position: Int) -> Unit,
    actionOnItemRemoveClick: (model: PlaceInfo, position: Int) -> Unit,
    actionOnItemStartDrag: (model: PlaceInfo, viewHolder: RecyclerView.ViewHolder) -> Unit,
) = delegationModelItemAdapter(
    endPointItemDelegate(
        actionOnItemClick,
        actionOnItemRemoveClick,
        actionOnItemStartDrag,
    ),
)

private fun endPointItemDelegate(
    actionOnItemClick: (model: PlaceInfo, position: Int) -> Unit,
    actionOnItemRemoveClick: (model: PlaceInfo, position: Int) -> Unit,
    actionOnItemStartDrag: (model: PlaceInfo, viewHolder: RecyclerView.ViewHolder) -> Unit,
): ModelItemDelegate<PlaceInfo> = ViewBindingModelItemDelegate<PlaceInfo, PlaceInfoItem, ItemEndPointBinding>(
    { layoutInflater, parent -> ItemEndPointBinding.inflate(layoutInflater, parent, false) },
    R.id.fa_item_end_point,
    { it is PlaceInfo },
    { model, _ -> PlaceInfoItem(model) },
    {
        setOnItemClickListener { _, _, item, position ->
            actionOnItemClick(item.model, position)
            // Returning true tells the adapter the click was handled, so no other click handling
            // runs.
            true
        }
    },
    {
        // The position is read when the button is clicked, so it stays correct after rows have
        // been moved.
        binding.btnRemoveEndPoint.setOnClickListener { actionOnItemRemoveClick(model, bindingAdapterPosition) }
        // Dragging starts as soon as the move handle is pressed
        binding.btnMoveEndPoint.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) actionOnItemStartDrag(model, this)
            // Returning false leaves the touch unconsumed, so the button still gets its normal
            // touch handling.
            false
        }

        bind {
            // The name is set again on every bind.
            binding.tvEndPointName.text = model.name
        }
    },
)
