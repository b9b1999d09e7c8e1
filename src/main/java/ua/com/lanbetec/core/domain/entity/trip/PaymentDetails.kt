/*
 * Parcels a payment type and a card id by hand: the type is written by its enum name and the card
 * id as an int.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

/**
 * paymentCardId is -1 when no card is chosen.
 */
data class PaymentDetails(
    val paymentType: PaymentTypeEnum,
    val paymentCardId: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDetails> {
            // Reads the fields in the order writeToParcel wrote them; a name that matches no
            // constant makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) =
                PaymentDetails(PaymentTypeEnum.valueOf(parcel.readString()!!), parcel.readInt())

            override fun newArray(size: Int): Array<PaymentDetails?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentType.name)
        out.writeInt(paymentCardId)
    }

    override fun describeContents(): Int = 0
}
