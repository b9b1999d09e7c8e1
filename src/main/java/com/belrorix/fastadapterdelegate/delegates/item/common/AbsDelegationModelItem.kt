/*
 * A FastAdapter model item whose view type, view holder factory and binding all come from its
 * delegate, which the delegate sets when it creates the item. FastAdapter calls bindView and
 * unbindView; each runs the base item's handling first and then passes this item and the holder to
 * the delegate.
 */
package com.belrorix.fastadapterdelegate.delegates.item.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IClickable
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.IModelItem
import com.mikepenz.fastadapter.items.BaseItem

/**
 * A FastAdapter item holding one model; its row type, view holder and binding come from the
 * delegate that made it.
 */
abstract class AbsDelegationModelItem<M, Self : AbsDelegationModelItem<M, Self>>(
    override var model: M
) : BaseItem<RecyclerView.ViewHolder>(), IModelItem<M, RecyclerView.ViewHolder>, IClickable<Self> {

    fun interface OnItemClickListener<Item : IItem<out RecyclerView.ViewHolder>> {
        fun onClick(view: View?, adapter: IAdapter<Item>, item: Item, position: Int): Boolean
    }

    /**
     * The creating delegate sets this right after making the item. Reading type or factory, or
     * binding, before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var delegate: ModelItemDelegate<M>

    override val type: Int
        get() = delegate.viewType

    override val factory: IItemVHFactory<RecyclerView.ViewHolder>
        get() = delegate

    override var onPreItemClickListener: ((View?, IAdapter<Self>, Self, Int) -> Boolean)? = null

    override var onItemClickListener: ((View?, IAdapter<Self>, Self, Int) -> Boolean)? = null

    /**
     * Takes a SAM listener, for Java or fun-interface callers, and stores a reference to its
     * onClick in onItemClickListener. This replaces any earlier listener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener<Self>) {
        onItemClickListener = listener::onClick
    }

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The base item's binding runs before the delegate's own.
        super.bindView(holder, payloads)
        delegate.bindView(this, holder, payloads)
    }

    override fun unbindView(holder: RecyclerView.ViewHolder) {
        super.unbindView(holder)
        delegate.unbindView(this, holder)
    }
}
