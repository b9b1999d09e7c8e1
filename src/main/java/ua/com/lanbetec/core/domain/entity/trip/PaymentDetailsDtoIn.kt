/*
 * Parcels a payment type with an optional card id. A 0/1 flag int goes before the id so that null
 * survives the round trip.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

/**
 * paymentCardId is null for cash, so the request leaves it out.
 */
data class PaymentDetailsDtoIn(
    val paymentType: PaymentTypeEnum,
    val paymentCardId: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDetailsDtoIn> {
            // Reads the flag first: 0 means null and no id is read, and any other value reads the
            // next int. This order must match writeToParcel exactly.
            override fun createFromParcel(parcel: Parcel) = PaymentDetailsDtoIn(
                PaymentTypeEnum.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<PaymentDetailsDtoIn?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentType.name)
        if (paymentCardId == null) {
            // The flag alone marks null, so no id int follows it.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentCardId)
        }
    }

    override fun describeContents(): Int = 0
}
