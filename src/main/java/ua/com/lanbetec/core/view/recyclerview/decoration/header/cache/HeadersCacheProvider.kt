/*
 * Caches one laid-out header view per header id. getHeader asks the adapter for the id at a
 * position and, on a miss, creates, binds and measures a view. Later positions with the same id
 * get that view again without rebinding. invalidate drops every view so the next calls build them
 * anew; this is needed when header content changes or the list's size changes, because cached
 * views keep the size they were measured at.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header.cache

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.lanbetec.core.view.recyclerview.decoration.header.HeadersProvider
import ua.com.lanbetec.core.view.recyclerview.decoration.header.RecyclerHeadersAdapter

/**
 * Creates, binds and measures one header view per header id and keeps it until invalidate.
 */
class HeadersCacheProvider(
    private val adapter: RecyclerHeadersAdapter,
    private val orientation: Int
) : HeadersProvider {

    /**
     * Keyed by header id, not by position.
     */
    private val headers = HashMap<Long, View>()

    /**
     * Binding happens only on creation, with the first position seen for that id.
     */
    override fun getHeader(parent: RecyclerView, position: Int): View =
        headers.getOrPut(adapter.getHeaderId(position)) {
            adapter.onCreateHeaderView(parent, position).also { header ->
                adapter.onBindHeaderView(header, position)
                measure(parent, header)
            }
        }

    override fun invalidate() {
        headers.clear()
    }

    /**
     * A vertical list gives the header the list's width; a horizontal one its height.
     */
    private fun measure(parent: RecyclerView, header: View) {
        // A header with no layout params is sized as wrap content.
        val params = header.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val exactly = View.MeasureSpec.EXACTLY
        val unspecified = View.MeasureSpec.UNSPECIFIED
        val widthSpec = if (orientation == RecyclerView.VERTICAL) {
            View.MeasureSpec.makeMeasureSpec(parent.width, exactly)
        } else {
            View.MeasureSpec.makeMeasureSpec(parent.width, unspecified)
        }
        val heightSpec = if (orientation == RecyclerView.VERTICAL) {
            View.MeasureSpec.makeMeasureSpec(parent.height, unspecified)
        } else {
            View.MeasureSpec.makeMeasureSpec(parent.height, exactly)
        }
        // getChildMeasureSpec subtracts the padding. In a vertical list 1080 wide with 16 padding
        // on each side, a match_parent header measures exactly 1048, and a wrap_content header
        // measures at most 1048.
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, params.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, params.height)
        )
        // Lays the header out at the left padding with top 0; the renderer moves the canvas to the
        // header's real position when it draws.
        header.layout(parent.paddingLeft, 0, parent.paddingLeft + header.measuredWidth, header.measuredHeight)
    }
}
