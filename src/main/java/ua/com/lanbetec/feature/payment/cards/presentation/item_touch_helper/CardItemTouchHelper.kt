/*
 * Drives swiping and drawing of card rows in a RecyclerView. Dragging is off and only left swipes
 * are allowed. getSwipeDirs turns swiping off for the cash row. A finished swipe clicks the row's
 * flDeleteCard view and then rebinds the row. onChildDraw limits how far the row is drawn while it
 * moves.
 */
package ua.com.lanbetec.feature.payment.cards.presentation.item_touch_helper

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemViewHolder
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.feature.payment.cards.R

/**
 * Always converts a fixed 100 dp to pixels with the screen density, so a density of 2.0 gives 200
 * px.
 */
internal fun dipToPx(context: Context): Int =
    (100 * context.resources.displayMetrics.density).toInt()

/**
 * A card row swiped to the left asks to delete its card (the row's delete button, which confirms
 * first) and slides back; the cash row (id -1) does not swipe. A row slides at most 100 dp.
 */
class CardItemTouchHelper(private val context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    // Any holder that is not a model holder, or whose model is not a PaymentCard, gets null here
    // and keeps the default left swipe.
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (((viewHolder as? ViewBindingModelItemViewHolder<*, *, *>)?.model as? PaymentCard)?.id == -1) 0
        else super.getSwipeDirs(recyclerView, viewHolder)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The safe call means a row without flDeleteCard simply does nothing on swipe.
        viewHolder.itemView.findViewById<View>(R.id.flDeleteCard)?.performClick()
        // Rebinding the row brings it back into view; without this it would stay swiped
        // off-screen.
        viewHolder.bindingAdapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) = super.onChildDraw(
        c, recyclerView, viewHolder, maxOf(dX, -dipToPx(context).toFloat()), dY, actionState, isCurrentlyActive
    )
}
