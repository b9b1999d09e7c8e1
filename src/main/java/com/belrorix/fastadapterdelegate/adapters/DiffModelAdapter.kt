/*
 * Swaps a ModelAdapter's list by diffing the prepared old items against the new ones with a
 * caller-given item callback, then sending fine-grained change events in place of a full refresh.
 */
package com.belrorix.fastadapterdelegate.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.diffutil.FastAdapterDiffCallback
import com.belrorix.fastadapterdelegate.diffutil.FastAdapterListUpdateCallback
import com.mikepenz.fastadapter.IAdapterNotifier
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

open class DiffModelAdapter<Model, Item>(
    protected val diffCallback: DiffUtil.ItemCallback<Item>,
    interceptor: (Model) -> Item
) : ModelAdapter<Model, Item>(interceptor)
        where  Item : IItem<out RecyclerView.ViewHolder> {

    override fun setInternal(
        items: List<Item>,
        resetFilter: Boolean,
        adapterNotifier: IAdapterNotifier?
    ): ModelAdapter<Model, Item> {
        // The result is the old side of the diff, so it is taken before postCalculate runs.
        val itemsToDispatch = FastAdapterDiffUtil.prepare(this, items)
        val diffResult = DiffUtil.calculateDiff(
            FastAdapterDiffCallback(itemsToDispatch, items, diffCallback),
            true
        )
        FastAdapterDiffUtil.postCalculate(this, items)
        // Turns the diff into insert, remove, move and change notifications through a callback
        // bound to this adapter.
        diffResult.dispatchUpdatesTo(FastAdapterListUpdateCallback(this))
        return this
    }

}
