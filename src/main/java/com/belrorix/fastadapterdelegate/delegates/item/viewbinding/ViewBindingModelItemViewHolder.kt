/*
 * Holds one row's binding together with the bind and unbind blocks that configureHolder registers
 * once per holder. The delegate then calls bindItem and unbindItem each time FastAdapter binds or
 * unbinds the row.
 */
package com.belrorix.fastadapterdelegate.delegates.item.viewbinding

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem

/**
 * The view holder of a view binding row; item and model are the ones bound at the moment.
 */
class ViewBindingModelItemViewHolder<M, I : AbsDelegationModelItem<M, *>, VB : ViewBinding>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root) {

    private var bindBlock: ((payloads: List<Any>) -> Unit)? = null
    private var unbindBlock: (() -> Unit)? = null

    /**
     * Replaced on each bind. Reading item or model before the first bind throws.
     */
    lateinit var item: I
        internal set

    val model: M
        get() = item.model

    val context: Context
        get() = itemView.context

    fun bind(block: (payloads: List<Any>) -> Unit) {
        bindBlock = block
    }

    fun unbind(block: () -> Unit) {
        unbindBlock = block
    }

    /**
     * The item is stored before the block runs, so the block can read item and model.
     */
    internal fun bindItem(item: I, payloads: List<Any>) {
        this.item = item
        bindBlock?.invoke(payloads)
    }

    internal fun unbindItem() {
        unbindBlock?.invoke()
    }
}
