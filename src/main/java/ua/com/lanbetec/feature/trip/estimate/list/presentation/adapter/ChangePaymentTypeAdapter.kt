/*
 * Builds the adapter for the change-payment row. One view-binding delegate inflates
 * ItemChangePaymentTypeBinding for any model and wires the root click to onChangeClick. The diff
 * callback reports every pair of items as the same item with the same content. The caller supplies
 * the click callback once, when the adapter is created.
 */
package ua.com.lanbetec.feature.trip.estimate.list.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback

import ua.com.lanbetec.feature.trip.estimate.R
import ua.com.lanbetec.feature.trip.estimate.databinding.ItemChangePaymentTypeBinding

fun changePaymentTypeAdapterDelegate(
    onChangeClick: () -> Unit
): DelegationDiffModelAdapter<Any, Any> = delegationDiffModelAdapter(
    changePaymentTypeItemDiffCallback(),
    changePaymentTypeItemDelegate(onChangeClick)
)

/**
 * The is Any predicate accepts every model, so this delegate handles each item the adapter
 * receives.
 */
private fun changePaymentTypeItemDelegate(onChangeClick: () -> Unit): ModelItemDelegate<Any> =
    ViewBindingModelItemDelegate<Any, DefaultModelItem<Any>, ItemChangePaymentTypeBinding>(
        { layoutInflater: LayoutInflater, parent: ViewGroup ->
            ItemChangePaymentTypeBinding.inflate(layoutInflater, parent, false)
        },
        R.id.fa_item_change_payment_type,
        { it is Any },
        ::defaultModelItemInterceptor,
        null,
        {
            bind {
                // The listener is attached on every bind and calls the same onChangeClick captured
                // when the adapter was built.
                binding.root.setOnClickListener {
                    onChangeClick()
                }
            }
        }
    )

// The list holds a single change-payment item, so any two items are treated as equal
private fun changePaymentTypeItemDiffCallback(): DiffItemCallback<Any> = diffUtilItemCallback<Any>(
    { _, _ -> true },
    { _, _ -> true }
)
