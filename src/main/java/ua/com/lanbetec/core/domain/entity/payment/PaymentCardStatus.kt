/*
 * Gson fills this from the keys cardExists, paymentCanceled and cardId; a missing cardId stays
 * null.
 */
package ua.com.lanbetec.core.domain.entity.payment

import com.google.gson.annotations.SerializedName

data class PaymentCardStatus(
        @SerializedName("cardExists")val cardExists: Boolean,
        @SerializedName("paymentCanceled")val paymentCanceled: Boolean,
        @SerializedName("cardId")val cardId: Int?
)
