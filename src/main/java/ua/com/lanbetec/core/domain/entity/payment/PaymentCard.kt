/*
 * Models a saved card that Gson fills from JSON and that Android passes between components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: id, masked PAN,
 * then the nullable flag. isSelected is never written, so a card read back from a parcel has it
 * false.
 */
package ua.com.lanbetec.core.domain.entity.payment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentCard(
        @SerializedName("id") val id: Int,
        @SerializedName("maskedCardPan") val maskedCardPan: String,
        @SerializedName("problematic") val problematic: Boolean?,
        var isSelected: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentCard> {
        override fun createFromParcel(parcel: Parcel): PaymentCard {
            return PaymentCard(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.run { readInt() == 0 }) null else parcel.run { readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<PaymentCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(maskedCardPan)
        // A null flag is written as a single 0; otherwise a marker of 1 comes before the value, so
        // true writes 1, 1.
        if (problematic == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (problematic) 1 else 0)
        }
    }
}
