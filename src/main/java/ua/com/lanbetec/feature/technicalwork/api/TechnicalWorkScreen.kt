/*
 * A feature screen that carries the end time of technical work, parcelled by hand: writeToParcel
 * stores the DateTime as a Serializable and the Creator reads it back.
 */
package ua.com.lanbetec.feature.technicalwork.api

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

import ua.com.lanbetec.core.navigation.AppScreen

data class TechnicalWorkScreen(val endTime: DateTime) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(endTime)
    }

    class Creator : Parcelable.Creator<TechnicalWorkScreen> {
        /**
         * Reads exactly the one Serializable that writeToParcel wrote; the cast throws if the
         * value is not a DateTime.
         */
        override fun createFromParcel(parcel: Parcel) =
            TechnicalWorkScreen(parcel.readSerializable() as DateTime)

        override fun newArray(size: Int) = arrayOfNulls<TechnicalWorkScreen>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnicalWorkScreen> = Creator()
    }
}
