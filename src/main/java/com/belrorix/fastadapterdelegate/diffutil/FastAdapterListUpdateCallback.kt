/*
 * Receives update positions that are relative to one ModelAdapter and forwards them to that
 * adapter's FastAdapter as global positions. It does this by adding the number of items in the
 * adapters ordered before it.
 */
package com.belrorix.fastadapterdelegate.diffutil

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * Passes the diff's updates to the FastAdapter, shifted by the items of the adapters before this one.
 */
class FastAdapterListUpdateCallback<Item : IItem<out RecyclerView.ViewHolder>>(
    private val adapter: ModelAdapter<*, Item>
) : ListUpdateCallback {

    /**
     * Recomputed on each call, because the adapters before this one may change size. It is 0 when
     * the adapter has no FastAdapter. For example, with 3 items ahead, an insert at 2 becomes an
     * insert at 5.
     */
    private val offset: Int
        get() = adapter.fastAdapter?.getPreItemCountByOrder(adapter.order) ?: 0

    /**
     * Each of the four callbacks does nothing when no FastAdapter is attached.
     */
    override fun onInserted(position: Int, count: Int) {
        adapter.fastAdapter?.notifyAdapterItemRangeInserted(offset + position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.fastAdapter?.notifyAdapterItemRangeRemoved(offset + position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.fastAdapter?.notifyAdapterItemMoved(offset + fromPosition, offset + toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.fastAdapter?.notifyAdapterItemRangeChanged(offset + position, count, payload)
    }
}
