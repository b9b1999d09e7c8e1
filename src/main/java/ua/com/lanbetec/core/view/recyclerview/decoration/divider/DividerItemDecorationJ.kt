/*
 * Reserves room after each item in getItemOffsets and draws the divider into that room in onDraw.
 * A vertical list gets dividers that span its width inside the padding; a horizontal list gets
 * dividers that span its height. The divider starts as the theme's listDivider and can be replaced
 * with setDrawable. If none resolves, no room is reserved and nothing is drawn.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A divider after each item of a LinearLayoutManager list, by default the theme's listDivider.
 * Subclasses choose how many children get one with getChildCount.
 */
open class DividerItemDecorationJ(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Null when the theme gives no listDivider; onDraw and getItemOffsets then do nothing.
     */
    private var divider: Drawable?
    private val bounds = Rect()

    init {
        val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = array.getDrawable(0)
        // The typed array must be recycled once the drawable has been read.
        array.recycle()
    }

    /**
     * Nothing here asks the list to lay out or redraw again.
     */
    open fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    /**
     * This limits drawing only: getItemOffsets still reserves room under every item.
     */
    protected open fun getChildCount(parent: RecyclerView): Int = parent.childCount

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A local copy keeps the smart cast valid while the field can change.
        val divider = divider ?: return
        if (parent.layoutManager == null) return
        canvas.save()
        for (i in 0 until getChildCount(parent)) {
            val child = parent.getChildAt(i)
            // The bounds include the item's decorations and margins, so the divider's edge meets
            // the end of the room reserved in getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == RecyclerView.VERTICAL) {
                // Adding translationY makes the divider follow an item while it animates. For
                // example, a bounds bottom of 200 and a divider height of 2 draw the divider from
                // 198 to 200.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                divider.setBounds(
                    parent.paddingLeft, bottom - divider.intrinsicHeight, parent.width - parent.paddingRight, bottom
                )
            } else {
                val right = bounds.right + child.translationX.roundToInt()
                divider.setBounds(
                    right - divider.intrinsicWidth, parent.paddingTop, right, parent.height - parent.paddingBottom
                )
            }
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider
        when {
            divider == null -> outRect.setEmpty()
            orientation == RecyclerView.VERTICAL -> outRect.set(0, 0, 0, divider.intrinsicHeight)
            else -> outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }
}
