/*
 * Shows a bottom sheet listing trip cancellation reasons, lets the user pick one, and passes the
 * choice to a callback. onCreate fills a lazily built item adapter with ten reasons, wraps it in a
 * FastAdapter with a switchable selection extension, and attaches it to the RecyclerView. The
 * selection listener keeps the apply button enabled only while an item is chosen. Two view
 * delegates draw the reasons: plain rows, and a last row with a text field whose typed text goes
 * straight into its ReasonItem.Editable model. Pressing apply reads the selected model and reports
 * its reason plus any typed text.
 */
package ua.com.lanbetec.core.view.dialog.canceltrip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationModelItemAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationModelItemAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.modeItemDelegateViewBinding
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.simplifyInflate
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.getSwitchExtension
import com.belrorix.fastadapterdelegate.withSwitchable
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.extension.rect
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.utils.hideKeyboard
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.R
import ua.com.lanbetec.core.view.databinding.DialogBsCancelTripBinding
import ua.com.lanbetec.core.view.databinding.ItemCancelTripReasonBinding
import ua.com.lanbetec.core.view.databinding.ItemCancelTripReasonEditableBinding
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.core.view.recyclerview.decoration.divider.DividerItemDecorationEx

/**
 * onDoneAction receives this dialog and the chosen reason, and nothing in this class dismisses the
 * dialog itself.
 */
class CancelTripBottomSheetDialog(
    context: Context,
    private val onDoneAction: (Dialog, CancelTripReason) -> Unit
) : AppBottomSheetDialog(context), ViewBindingContentView<DialogBsCancelTripBinding> by viewBindingInflateContentView(DialogBsCancelTripBinding::inflate) {

    companion object {
        /**
         * Builds nine Simple items and one Editable item for OTHER, which comes last; captions are
         * read from string resources through the given context.
         */
        private fun generateReasonList(context: Context): List<ReasonItem> = listOf(
            ReasonItem.Simple(
                TripCancellationReason.PLANS_CHANGED,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_plans_changed)
            ),
            ReasonItem.Simple(
                TripCancellationReason.SEARCH_TOO_LONG,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_search_too_long)
            ),
            ReasonItem.Simple(
                TripCancellationReason.DRIVER_LOST,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_driver_lost)
            ),
            ReasonItem.Simple(
                TripCancellationReason.DRIVER_ASKED_TO_CANCEL,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_driver_asked_to_cancel)
            ),
            ReasonItem.Simple(
                TripCancellationReason.DRIVER_ASKED_UPDATE_PRICE,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_driver_asked_update_price)
            ),
            ReasonItem.Simple(
                TripCancellationReason.DRIVER_AT_WRONG_PLACE,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_driver_at_wrong_place)
            ),
            ReasonItem.Simple(
                TripCancellationReason.DRIVER_BEHAVIOR,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_driver_behavior)
            ),
            ReasonItem.Simple(
                TripCancellationReason.WRONG_TRIP_CLASS,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_wrong_trip_class)
            ),
            ReasonItem.Simple(
                TripCancellationReason.CAR_BAD_CONDITION,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_car_bad_condition)
            ),
            ReasonItem.Editable(
                TripCancellationReason.OTHER,
                context.getString(ua.com.lanbetec.core.view.R.string.trip_cancel_reason_other)
            )
        )

    }

    /**
     * Lazy, so it is built on first use in onCreate; listAdapter wraps this same instance, so the
     * items set on it are the ones the list shows.
     */
    private val reasonItemAdapter: DelegationModelItemAdapter<ReasonItem, ReasonItem> by lazy {
        reasonAdapterDelegate()

    }

    private val listAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> by lazy {
        // allowDeselect lets a second tap clear the choice, which then disables the apply button
        // through the listener below.
        fastAdapter(reasonItemAdapter).withSwitchable {
            allowDeselect = true
            // The button is enabled only when the reported index is non-negative, so it turns off
            // again when the selection is cleared.
            onSelectionChangedListener = { i, _ ->
                viewBinding.btnApplyCancel.isEnabled = i > -1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the adapter content with a newly generated list each time onCreate runs, so
        // OTHER text typed into an earlier list is not carried over.
        reasonItemAdapter.set(generateReasonList(context))

        viewBinding.rvReasons.apply {
            // The same padding is used as the left and right insets of the dashed dividers.
            val padding = context.getDimensionPx(ua.com.lanbetec.core.view.R.dimen.space_main_content)
            addItemDecoration(
                DividerItemDecorationEx(
                    context,
                    RecyclerView.VERTICAL,
                    rect(left = padding, right = padding),
                    ua.com.lanbetec.core.view.R.drawable.divider_dashed,
                    context.getColorFromRes(ua.com.lanbetec.core.view.R.color.color_divider)
                )
            )
            adapter = listAdapter
        }

        viewBinding.btnApplyCancel.setOnClickListener {
            doOneCancelClick()
        }
    }

    private fun doOneCancelClick() {
        // Walks from the selected FastAdapter item to its ReasonItem model; if nothing is selected
        // or either cast fails, the click does nothing.
        val selectedReasonItem = listAdapter.getSwitchExtension().selectedItem
            ?.let { it as? AbsDelegationModelItem<*, *> }
            ?.let { it.model as? ReasonItem }
            ?: return

        // message is null for a Simple reason and holds the typed text, which may be empty, for
        // the Editable one.
        onDoneAction(this@CancelTripBottomSheetDialog, CancelTripReason(selectedReasonItem.reason, selectedReasonItem.getEditableText()))
    }

}

/**
 * Registers one delegate per ReasonItem subclass in a single adapter, so each model is drawn by
 * the delegate declared for its type.
 */
internal fun reasonAdapterDelegate(): DelegationModelItemAdapter<ReasonItem, ReasonItem> =
    delegationModelItemAdapter(
        reasonSimpleItemDelegate(),
        reasonEditableItemDelegate()
    )

/**
 * Plain row: a caption and a check mark that stays invisible unless the item is selected.
 */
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
            // Taking focus on the selected row pulls it away from the OTHER text field, which
            // would otherwise keep focus and the keyboard.
            if (item.isSelected) binding.root.requestFocus()
        }
    }

/**
 * Row for OTHER: an inline text field whose hint also serves as the caption.
 */
private fun reasonEditableItemDelegate(): ModelItemDelegate<ReasonItem> =
    modeItemDelegateViewBinding<ReasonItem.Editable, ReasonItem, ItemCancelTripReasonEditableBinding>(
        simplifyInflate(ItemCancelTripReasonEditableBinding::inflate),
        R.id.fa_item_trip_cancel_reason_editable
    ) {
        // Registered once when the holder is created, not in bind, so each holder has a single
        // watcher; it writes into whichever model is bound at the time of typing.
        binding.etUserReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The model holds the typed text, so getEditableText returns it on apply and a
                // later bind puts it back in the field.
                model.text = text.toString()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Focusing the field selects this item
        binding.etUserReason.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !item.isSelected) binding.root.performClick()
        }
        bind {
            // setText also fires the watcher, which writes the same text back into the model.
            binding.etUserReason.setText(model.text)
            if (item.isSelected) {
                // While selected the hint is empty and the field takes focus and the keyboard;
                // otherwise the caption shows as the hint and focus is dropped.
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
