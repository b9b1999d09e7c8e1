/*
 * Wraps a PaymentCard as a list item whose selection reads and writes the card's own isSelected,
 * so selecting the item changes the model itself.
 */
package ua.com.lanbetec.feature.payment.cards.presentation.adapter

import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem

import ua.com.lanbetec.core.domain.entity.payment.PaymentCard

internal class PaymentCardItem(
    paymentCard: PaymentCard,
) : AbsDelegationModelItem<PaymentCard, PaymentCardItem>(paymentCard) {
    override var isSelected: Boolean
        get() = model.isSelected
        set(value) {
            model.isSelected = value
        }
}
