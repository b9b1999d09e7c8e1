/*
 * Holds one redirect URL, which Gson maps to the JSON key redirect_url.
 */
package ua.com.lanbetec.core.domain.entity.payment

import com.google.gson.annotations.SerializedName

data class PaymentRedurectBody(
        @SerializedName("redirect_url")val redirectUrl: String
)
