/*
 * Backs the headers adapter with a FastAdapter. The item count comes straight from it, and getItem
 * casts the item at a position to I.
 */
package ua.com.lanbetec.core.view.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

abstract class FastAdapterHeadersAdapter<I>(
        protected val fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
) : BaseHeadersAdapter() {

    override fun getItemCount(): Int {
        return fastAdapter.itemCount
    }

    @Suppress("UNCHECKED_CAST")
    open fun getItem(position: Int): I? {
        return fastAdapter.getItem(position) as? I
    }
}
