/*
 * Represents when an order runs: immediately, or at a given Joda local date-time. The types are
 * Parcelable so they can pass between Android components. Each subtype writes only its own payload
 * with no type marker, so it must be read back with that subtype's CREATOR.
 */
package ua.com.lanbetec.feature.trip.params.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDateTime

sealed class OrderDate : Parcelable {

    object Now : OrderDate() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Now> = object : Parcelable.Creator<Now> {

            // Now carries no data. The int written in writeToParcel is read and discarded so the
            // parcel position moves past it, and the shared singleton is returned.
            override fun createFromParcel(parcel: Parcel) = Now.also {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Now>(size)

        }
    }

    data class Later(val date: LocalDateTime) : OrderDate() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(date)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Later> = object : Parcelable.Creator<Later> {

                override fun createFromParcel(parcel: Parcel) =
                    Later(date = parcel.readSerializable() as LocalDateTime)

                override fun newArray(size: Int) = arrayOfNulls<Later>(size)

            }
        }
    }
}
