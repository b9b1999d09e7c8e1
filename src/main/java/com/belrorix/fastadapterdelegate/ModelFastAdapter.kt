/*
 * Joins a FastAdapter to one ModelAdapter and forwards item-list calls to it, so one object both
 * displays and edits the items.
 */
package com.belrorix.fastadapterdelegate

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter

open class ModelFastAdapter<M, T : IItem<out RecyclerView.ViewHolder>>(
    val adapter: ModelAdapter<M, T>
) : FastAdapter<T>(), IItemAdapter<M, T> by adapter {

    init {
        // The model adapter is registered first so cacheSizes can include its items when it maps
        // positions.
        addAdapter(0, adapter)
        cacheSizes()
    }

}
