package ua.com.lanbetec.core.view.dialog.canceltrip

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isInvisible
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationModelItemAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationModelItemAdapter
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.modeItemDelegateViewBinding
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.simplifyInflate
import ua.com.lanbetec.core.ui.utils.hideKeyboard
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.view.R
import ua.com.lanbetec.core.view.databinding.ItemCancelTripReasonBinding
import ua.com.lanbetec.core.view.databinding.ItemCancelTripReasonEditableBinding

/**
 * Each row type has its own delegate, picked by the ReasonItem subtype.
 */
internal fun reasonAdapterDelegate(): DelegationModelItemAdapter<ReasonItem, ReasonItem> =
    delegationModelItemAdapter(
        reasonSimpleItemDelegate(),
        reasonEditableItemDelegate()
    )

private fun reasonSimpleItemDelegate(): ModelItemDelegate<ReasonItem> =
    modeItemDelegateViewBinding<ReasonItem.Simple, ReasonItem, ItemCancelTripReasonBinding>(
        simplifyInflate(ItemCancelTripReasonBinding::inflate),
        R.id.fa_item_trip_cancel_reason_simple,
        itemInitializeBlock = {
            setOnItemClickListener { view, _, _, _ ->
                view?.hideKeyboard()
                // Returning false leaves the click unconsumed, so the adapter's own selection
                // handling still runs after the keyboard is hidden.
                false
            }
        }
    ) {
        bind {
            binding.tvReasonCaption.text = model.caption
            binding.ivReasonCheckBox.isInvisible = !item.isSelected
            if (item.isSelected) binding.root.requestFocus()
        }
    }

private fun reasonEditableItemDelegate(): ModelItemDelegate<ReasonItem> =
    modeItemDelegateViewBinding<ReasonItem.Editable, ReasonItem, ItemCancelTripReasonEditableBinding>(
        simplifyInflate(ItemCancelTripReasonEditableBinding::inflate),
        R.id.fa_item_trip_cancel_reason_editable
    ) {
        // Registered once per view holder rather than in bind, so watchers don't pile up on
        // rebinds; it writes to whichever model is currently bound.
        binding.etUserReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                model.text = text.toString()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Focusing the field selects this item
        binding.etUserReason.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !item.isSelected) binding.root.performClick()
        }
        bind {
            // setText fires the watcher above, which writes the same text back into the model.
            binding.etUserReason.setText(model.text)
            if (item.isSelected) {
                // The caption is shown as a hint only while unselected; a selected field is left
                // blank for typing.
                binding.etUserReason.hint = ""
                binding.etUserReason.requestFocus()
                binding.etUserReason.showKeyboard()
            } else {
                binding.etUserReason.hint = model.caption
                binding.etUserReason.clearFocus()
            }
            binding.ivEditableReasonCheckBox.isInvisible = !item.isSelected
        }
    }
