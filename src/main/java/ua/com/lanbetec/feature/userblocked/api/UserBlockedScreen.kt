/*
 * Defines the two blocked-user screens as parcelable navigation targets: ByProvider carries a
 * provider name and phone, and ByLanbetec carries an optional block end time. Each subtype writes
 * its fields to a Parcel, and its CREATOR companion reads them back in the same order.
 */
package ua.com.lanbetec.feature.userblocked.api

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import ua.com.lanbetec.core.navigation.AppScreen

sealed class UserBlockedScreen : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    data class ByProvider(
        val providerName: String,
        val providerPhone: String
    ) : UserBlockedScreen() {

        /**
         * Reads both strings in the order writeToParcel writes them; the !! throws if a null
         * string was read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(providerName)
            parcel.writeString(providerPhone)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ByProvider> {
            override fun createFromParcel(parcel: Parcel): ByProvider =
                ByProvider(parcel)

            override fun newArray(size: Int): Array<ByProvider?> = arrayOfNulls(size)
        }
    }

    data class ByLanbetec(val untilAt: DateTime?) : UserBlockedScreen() {

        /**
         * The DateTime is written as a Serializable, so a null end time is stored as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) =
            with(dest) { writeSerializable(untilAt) }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ByLanbetec> {
            /**
             * The cast restores the type written above, and a null value stays null.
             */
            override fun createFromParcel(dest: Parcel): ByLanbetec =
                with(dest) { ByLanbetec(readSerializable() as DateTime?) }

            override fun newArray(size: Int): Array<ByLanbetec?> = arrayOfNulls(size)
        }

    }

}
