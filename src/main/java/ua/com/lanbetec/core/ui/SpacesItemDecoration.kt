/*
 * Item decoration that gives each RecyclerView item half of betweenSpace on each side, replacing
 * it with the edge space on any side that touches the list's edge. getItemOffsets locates each
 * item by summing span sizes from the GridLayoutManager's lookup, or 1 per item for other layout
 * managers. Vertical lists are treated as rows of spanCount, and horizontal lists as one row
 * holding every item.
 */
package ua.com.lanbetec.core.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

open class SpacesItemDecoration(
    val leftSpace: Int = 0,
    val rightSpace: Int = 0,
    val topSpace: Int = 0,
    val bottomSpace: Int = 0,
    val betweenSpace: Int = 0,
) : RecyclerView.ItemDecoration() {

    constructor(horizontalSpace: Int = 0, verticalSpace: Int = 0, betweenSpace: Int = 0) : this(
        leftSpace = horizontalSpace,
        rightSpace = horizontalSpace,
        topSpace = verticalSpace,
        bottomSpace = verticalSpace,
        betweenSpace = betweenSpace,
    )

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildLayoutPosition(view)

        // Subclasses can skip items; skipped items get no offsets from this decoration.
        if (!doDecorationForItem(parent, position)) return

        // Kept at least 1, since horizontal lists use it as the modulo divisor.
        val totalSize = max(parent.adapter?.itemCount ?: 0, 1)
        val columns = when (detectOrientation(parent)) {
            RecyclerView.HORIZONTAL -> totalSize
            else -> getSpanCount(parent)
        }

        // Integer halves: a betweenSpace of 5 gives 2 per side, so neighbours end up 4 apart.
        rect.left = betweenSpace / 2
        rect.top = betweenSpace / 2
        rect.right = betweenSpace / 2
        rect.bottom = betweenSpace / 2
        if (isOnLeft(parent, columns, position)) {
            rect.left = leftSpace
        }
        if (isOnTop(parent, columns, position)) {
            rect.top = topSpace
        }
        if (isOnRight(parent, columns, position)) {
            rect.right = rightSpace
        }
        if (isOnBottom(parent, columns, position, totalSize)) {
            rect.bottom = bottomSpace
        }
    }

    open fun doDecorationForItem(
        recyclerView: RecyclerView,
        position: Int,
    ): Boolean = true

    /**
     * Layout managers other than linear or grid return -1 and fall through to getSpanCount, which
     * yields 1.
     */
    private fun detectOrientation(recyclerView: RecyclerView): Int = when (val layoutManager = recyclerView.layoutManager) {
        is GridLayoutManager -> layoutManager.orientation
        is LinearLayoutManager -> layoutManager.orientation
        else -> -1
    }

    private fun getSpanCount(parent: RecyclerView): Int {
        return (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
    }

    private fun getSpanSize(parent: RecyclerView, position: Int): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanSizeLookup.getSpanSize(position)
        }
        return 1
    }

    /**
     * Sums the span sizes of all earlier positions, so each call costs time linear in position.
     */
    private fun getSpanSizesUntilPosition(parent: RecyclerView, position: Int): Int {
        return (0 until position).sumOf { i -> getSpanSize(parent, i) }
    }

    // span count is more than previous positions span
    private fun isOnTop(parent: RecyclerView, maxLinearPositions: Int, position: Int): Boolean {
        return (maxLinearPositions > getSpanSizesUntilPosition(parent, position))
    }

    // sum of all spans sizes divided by span count without reminder
    private fun isOnLeft(parent: RecyclerView, maxLinearPositions: Int, position: Int): Boolean {
        // Example with 3 spans of size 1: position 3 has 3 spans before it, and 3 % 3 == 0, so it
        // starts a row.
        return getSpanSizesUntilPosition(parent, position) % maxLinearPositions == 0
    }

    // item span size is equal to span size of grid. Like header
    // all span sizes without current
    private fun isOnRight(parent: RecyclerView, maxLinearPositions: Int, position: Int): Boolean {
        val spanSize = getSpanSize(parent, position)
        // Full-width items always count as right; any other item counts as right when it fills its
        // row exactly.
        return spanSize == maxLinearPositions ||
            getSpanSizesUntilPosition(parent, position) % maxLinearPositions + spanSize ==
            maxLinearPositions
    }

    // is on last rows and last item in linear row
    private fun isOnBottom(
        parent: RecyclerView,
        maxLinearPositions: Int,
        position: Int,
        totalSize: Int,
    ): Boolean {
        val sumSpansToPosition = getSpanSizesUntilPosition(parent, position)
        // Example with 3 spans and 7 items of size 1: maxSpanIndex 7 is rounded up to 9. Position
        // 6, with 6 spans before it, leaves 3 ≤ 3 and is bottom, while position 4 leaves 5 and is
        // not.
        val maxSpanIndex = getSpanSizesUntilPosition(parent, totalSize)
        val normalizedSpanIndex =
            maxSpanIndex + if (maxSpanIndex % maxLinearPositions == 0) {
                0
            } else {
                maxLinearPositions - maxSpanIndex % maxLinearPositions
            }

        val totalSpansToCurrentPosition = normalizedSpanIndex - sumSpansToPosition
        return maxLinearPositions >= totalSpansToCurrentPosition
    }
}
