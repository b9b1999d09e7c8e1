/*
 * Adds section headers to a RecyclerView. For each position that starts a new header run,
 * getItemOffsets reserves the header's height above the item (vertical) or its width to the left
 * (horizontal). onDrawOver then fetches that header view from the provider and passes the renderer
 * bounds placed just before the item. The adapter supplies header ids, the provider supplies views
 * and the renderer does the drawing.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.com.lanbetec.core.view.recyclerview.decoration.header.cache.HeadersCacheProvider
import ua.com.lanbetec.core.view.recyclerview.decoration.header.renderer.DefaultHeadersRenderer

open class RecyclerHeadersDecoration(
        protected val adapter: RecyclerHeadersAdapter,
        protected val orientation: Int = RecyclerView.VERTICAL,
        protected val isReverseLayout: Boolean = false,
        protected val headersProvider: HeadersProvider = HeadersCacheProvider(adapter, orientation),
        protected val headersRenderer: HeadersRenderer = DefaultHeadersRenderer()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no layout position keeps the offsets the base class set.
        val position = parent.getChildLayoutPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (hasNewHeader(position)) {
            val header = getHeaderView(parent, position)
            setItemOffsetsForHeader(outRect, header)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val childCount = parent.childCount
        // Nothing is drawn when no children are attached or the adapter is empty.
        if (childCount <= 0 || adapter.getItemCount() <= 0) return
        val bounds = Rect()
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
                val header = getHeaderView(parent, position)
                // One Rect is reused for every child, so it is cleared before each fill.
                bounds.setEmpty()
                initHeaderBounds(bounds, parent, header, child)
                headersRenderer.drawHeader(parent, canvas, header, bounds)
            }
        }
    }

    /**
     * True when the id is non-negative and the position is either first in layout order or has a
     * neighbour with a different id; out-of-range positions count as id -1. E.g. ids [1,1,2] give
     * headers at 0 and 2. With reverse layout, where the neighbour is position + 1 and the first
     * position is the last index, they give headers at 2 and 1.
     */
    protected open fun hasNewHeader(position: Int): Boolean {
        val indexOutOfBounds = indexOutOfBounds(position)
        val headerId = if (indexOutOfBounds) RecyclerView.NO_POSITION.toLong() else adapter.getHeaderId(position)
        if (headerId < 0) {
            return false
        }

        val nextItemPosition = if (isReverseLayout) position + 1 else position - 1
        val nextItemOutOfBounds = indexOutOfBounds(nextItemPosition)
        val nextItemHeaderId = if (nextItemOutOfBounds) RecyclerView.NO_POSITION.toLong() else adapter.getHeaderId(nextItemPosition)
        val firstHeaderPosition = if (isReverseLayout) adapter.getItemCount() - 1 else 0
        return position == firstHeaderPosition || headerId != nextItemHeaderId
    }

    protected fun indexOutOfBounds(position: Int): Boolean {
        return position < 0 || position >= adapter.getItemCount()
    }

    open fun invalidateHeaders() {
        headersProvider.invalidate()
    }

    protected fun setItemOffsetsForHeader(itemOffset: Rect, header: View) {
        if (orientation == RecyclerView.VERTICAL) {
            itemOffset.top = header.height
        } else {
            itemOffset.left = header.width
        }
    }

    protected open fun initHeaderBounds(bounds: Rect, parent: RecyclerView, header: View, item: View) {
        var left = 0
        var top = 0
        if (orientation == RecyclerView.VERTICAL) {
            // E.g. item.top 200, header height 48 and translationY 10 give top 162 and a bottom of
            // 210, so the header moves with the item's translation.
            top = item.top - header.height
            top += item.translationY.toInt()
        } else {
            left = item.left - header.width
            left += item.translationX.toInt()
        }
        bounds.set(left, top, left + header.width, top + header.height)
    }

    protected fun getHeaderView(parent: RecyclerView, position: Int): View {
        return headersProvider.getHeader(parent, position)
    }
}
