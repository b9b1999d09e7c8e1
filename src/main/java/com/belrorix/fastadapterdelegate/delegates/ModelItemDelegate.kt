package com.belrorix.fastadapterdelegate.delegates

import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.mikepenz.fastadapter.IItemVHFactory

/**
 * One row type of a delegation adapter: which models it takes, the item it makes of them, and the
 * view holder it creates and binds.
 */
interface ModelItemDelegate<M> : IItemVHFactory<RecyclerView.ViewHolder> {

    val viewType: Int

    fun isForModel(model: Any?): Boolean

    fun createItem(model: M): AbsDelegationModelItem<M, *>

    fun bindView(item: AbsDelegationModelItem<M, *>, holder: RecyclerView.ViewHolder, payloads: List<Any>)

    fun unbindView(item: AbsDelegationModelItem<M, *>, holder: RecyclerView.ViewHolder)
}
