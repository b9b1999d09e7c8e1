/*
 * Turns two item lists and a DiffUtil.ItemCallback into the position-based DiffUtil.Callback that
 * DiffUtil.calculateDiff uses. Each check looks up the items at the given positions and asks the
 * item callback.
 */
package com.belrorix.fastadapterdelegate.diffutil

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the old and new item lists with the item callback.
 */
class FastAdapterDiffCallback<Item>(
    private val oldItems: List<Item>,
    private val newItems: List<Item>,
    private val callback: DiffUtil.ItemCallback<Item>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * The !! throws NullPointerException if either list holds a null at that position.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            callback.areItemsTheSame(oldItems[oldItemPosition]!!, newItems[newItemPosition]!!)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            callback.areContentsTheSame(oldItems[oldItemPosition]!!, newItems[newItemPosition]!!)

    /**
     * DiffUtil passes the payload returned here on to the update callback's onChanged.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            callback.getChangePayload(oldItems[oldItemPosition]!!, newItems[newItemPosition]!!)
}
