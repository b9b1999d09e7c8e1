package com.belrorix.fastadapterdelegate.delegates.item.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor

/**
 * A row type drawn with a view binding: models passing predicate become items through
 * modelFactory (then itemInitializeBlock runs on each), and configureHolder sets up each new view
 * holder (its bind and unbind blocks, listeners reading the bound model).
 */
class ViewBindingModelItemDelegate<M, I : AbsDelegationModelItem<M, *>, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup) -> VB,
    @IdRes private val delegateViewType: Int,
    private val predicate: (Any?) -> Boolean,
    private val modelFactory: (M, ModelItemDelegate<M>) -> I,
    private val itemInitializeBlock: (I.(I) -> Unit)? = null,
    private val configureHolder: ViewBindingModelItemViewHolder<M, I, VB>.(ViewBindingModelItemViewHolder<M, I, VB>) -> Unit = {}
) : ModelItemDelegate<M> {

    override val viewType: Int
        get() = delegateViewType

    override fun isForModel(model: Any?): Boolean = predicate(model)

    override fun createItem(model: M): AbsDelegationModelItem<M, *> =
            modelFactory(model, this).also { item ->
                item.delegate = this
                itemInitializeBlock?.invoke(item, item)
            }

    override fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewBindingModelItemViewHolder<M, I, VB>(inflate(LayoutInflater.from(parent.context), parent))
                    .apply { configureHolder(this) }

    @Suppress("UNCHECKED_CAST")
    override fun bindView(item: AbsDelegationModelItem<M, *>, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
            (holder as ViewBindingModelItemViewHolder<M, I, VB>).bindItem(item as I, payloads)

    @Suppress("UNCHECKED_CAST")
    override fun unbindView(item: AbsDelegationModelItem<M, *>, holder: RecyclerView.ViewHolder) =
            (holder as ViewBindingModelItemViewHolder<M, I, VB>).unbindItem()
}

/**
 * A delegate for the models of type M among the models of type B, with DefaultModelItem items.
 */
inline fun <reified M : B, B, VB : ViewBinding> modeItemDelegateViewBinding(
    noinline inflate: (LayoutInflater, ViewGroup) -> VB,
    @IdRes viewType: Int,
    noinline itemInitializeBlock: (DefaultModelItem<M>.(DefaultModelItem<M>) -> Unit)? = null,
    noinline configureHolder: ViewBindingModelItemViewHolder<M, DefaultModelItem<M>, VB>.(ViewBindingModelItemViewHolder<M, DefaultModelItem<M>, VB>) -> Unit
): ModelItemDelegate<B> {
    @Suppress("UNCHECKED_CAST")
    return ViewBindingModelItemDelegate<M, DefaultModelItem<M>, VB>(
        inflate,
        viewType,
        { it is M },
        ::defaultModelItemInterceptor,
        itemInitializeBlock,
        configureHolder
    ) as ModelItemDelegate<B>
}

/**
 * Turns a binding's inflate(inflater, parent, attachToParent) into the form delegates take.
 */
fun <VB : ViewBinding> simplifyInflate(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
): (LayoutInflater, ViewGroup) -> VB = { inflater, parent -> inflate(inflater, parent, false) }
