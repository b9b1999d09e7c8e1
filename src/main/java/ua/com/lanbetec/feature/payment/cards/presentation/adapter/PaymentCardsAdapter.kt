/*
 * Builds a diffing list adapter for payment cards. Rows are bound through view binding, matched by
 * id, and rebound when the cards differ by equality. Delete taps and taps on problematic rows go
 * to the supplied callbacks. Other row taps are passed to FastAdapter's click listener for
 * selection.
 */
package ua.com.lanbetec.feature.payment.cards.presentation.adapter

import android.view.View
import androidx.core.view.isVisible

import com.belrorix.fastadapterdelegate.AnyItem
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback
import com.mikepenz.fastadapter.FastAdapter

import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.feature.payment.cards.R
import ua.com.lanbetec.feature.payment.cards.databinding.ItemPaymentCardBinding

fun paymentMethodsAdapterDelegate(
    onDeleteClick: (PaymentCard) -> Unit,
    onProblematicClick: () -> Unit,
): DelegationDiffModelAdapter<PaymentCard, PaymentCard> = delegationDiffModelAdapter(
    paymentMethodItemDiffCallback(),
    paymentMethodItemDelegate(onDeleteClick, onProblematicClick),
)

private fun paymentMethodItemDelegate(
    onDeleteClick: (PaymentCard) -> Unit,
    onProblematicClick: () -> Unit,
): ModelItemDelegate<PaymentCard> = ViewBindingModelItemDelegate<PaymentCard, PaymentCardItem, ItemPaymentCardBinding>(
    { layoutInflater, parent -> ItemPaymentCardBinding.inflate(layoutInflater, parent, false) },
    R.id.fa_item_payment_card,
    { item -> item is PaymentCard },
    { model, _ -> PaymentCardItem(model) },
    null,
) {
    bind {
        when {
            // id -1 marks the cash payment entry
            item.model.id == -1 -> {
                binding.tVPaymentMethod.setText(R.string.cash)
                binding.iVPaymentMethod.setImageResource(R.drawable.ic_payment_cash)
                binding.tVCardNumber.visibility = View.GONE
            }

            else -> {
                binding.tVPaymentMethod.setText(R.string.card)
                binding.iVPaymentMethod.setImageResource(R.drawable.ic_payment_card)
                binding.tVCardNumber.visibility = View.VISIBLE
            }
        }

        // Set again on every bind, so a recycled row reports its current card rather than the one
        // it showed before.
        binding.flDeleteCard.setOnClickListener {
            onDeleteClick.invoke(item.model)
        }
        // The number is set even for the cash row, where it stays hidden.
        binding.tVCardNumber.setText(item.model.maskedCardPan)
        binding.checkBox.isChecked = item.model.isSelected
        // A null problematic value counts as not problematic, here and in the check below.
        binding.iVPaymentMethodProblematic.isVisible = item.model.problematic ?: false

        // A problematic row shows why instead of being selected; any other row gets FastAdapter's
        // select click back, which a recycled problematic row would otherwise keep replaced.
        if (item.model.problematic == true) {
            binding.root.setOnClickListener { onProblematicClick.invoke() }
        } else {
            binding.root.setOnClickListener { view ->
                FastAdapter.getFromHolderTag<AnyItem>(this)
                    ?.let { it.viewClickListener.onClick(view, bindingAdapterPosition, it, item) }
            }
        }
    }
}

/**
 * Identity is compared by id and content by full equality, so a card whose fields change under the
 * same id is rebound in place.
 */
private fun paymentMethodItemDiffCallback(): DiffItemCallback<PaymentCard> = diffUtilItemCallback<PaymentCard>(
    { oldItem, newItem -> oldItem.id == newItem.id },
    { oldItem, newItem -> oldItem == newItem },
)
