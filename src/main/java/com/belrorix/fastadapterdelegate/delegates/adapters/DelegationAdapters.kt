package com.belrorix.fastadapterdelegate.delegates.adapters

import androidx.recyclerview.widget.DiffUtil
import com.belrorix.fastadapterdelegate.adapters.DiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * Makes each model's item with the first delegate that takes it.
 */
private fun <M, DM> delegationInterceptor(delegates: List<ModelItemDelegate<DM>>): (M) -> AbsDelegationModelItem<DM, *> =
        { model ->
            @Suppress("UNCHECKED_CAST")
            delegates.first { it.isForModel(model) }.createItem(model as DM)
        }

/**
 * A model adapter whose rows are drawn by delegates; set replaces the items at once.
 */
open class DelegationModelItemAdapter<M, DM>(
    delegates: List<ModelItemDelegate<DM>>
) : ModelAdapter<M, AbsDelegationModelItem<DM, *>>(delegationInterceptor(delegates))

/**
 * A model adapter whose rows are drawn by delegates; set diffs the new models against the shown
 * ones with diffCallback, so only changed rows are updated.
 */
open class DelegationDiffModelAdapter<M, DM>(
    diffCallback: DiffItemCallback<DM>,
    delegates: List<ModelItemDelegate<DM>>
) : DiffModelAdapter<M, AbsDelegationModelItem<DM, *>>(
    object : DiffUtil.ItemCallback<AbsDelegationModelItem<DM, *>>() {
        override fun areItemsTheSame(oldItem: AbsDelegationModelItem<DM, *>, newItem: AbsDelegationModelItem<DM, *>) =
                diffCallback.areItemsTheSame(oldItem.model!!, newItem.model!!)

        override fun areContentsTheSame(oldItem: AbsDelegationModelItem<DM, *>, newItem: AbsDelegationModelItem<DM, *>) =
                diffCallback.areContentsTheSame(oldItem.model!!, newItem.model!!)
    },
    delegationInterceptor(delegates)
)

fun <M> delegationModelItemAdapter(vararg delegates: ModelItemDelegate<M>): DelegationModelItemAdapter<M, M> =
        DelegationModelItemAdapter(delegates.asList())

fun <M> delegationDiffModelAdapter(
    diffutil: DiffItemCallback<M>,
    vararg delegates: ModelItemDelegate<M>
): DelegationDiffModelAdapter<M, M> = DelegationDiffModelAdapter(diffutil, delegates.asList())

fun <M> delegationDiffModelAdapter(
    callback: DiffItemCallback<M>,
    delegate: ModelItemDelegate<M>
): DelegationDiffModelAdapter<M, M> = DelegationDiffModelAdapter(callback, listOf(delegate))
