/*
 * Tells apart an order for the current user from one for another person identified by a phone
 * number, as Parcelable types. Each subtype writes only its own payload, so a reader needs that
 * subtype's CREATOR.
 */
package ua.com.lanbetec.feature.trip.params.presentation.entity

import android.os.Parcel
import android.os.Parcelable

sealed class UserType : Parcelable {

    object Me : UserType() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Me> = object : Parcelable.Creator<Me> {

            override fun createFromParcel(parcel: Parcel) = Me.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Me>(size)

        }
    }

    data class Other(val phone: String) : UserType() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Other> = object : Parcelable.Creator<Other> {

                // The non-null assertion makes a null string read here throw NullPointerException,
                // so an unparceled Other never holds a null phone.
                override fun createFromParcel(parcel: Parcel) =
                    Other(phone = parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Other>(size)

            }
        }
    }
}
