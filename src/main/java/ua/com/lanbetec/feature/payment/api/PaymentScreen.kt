/*
 * Navigation key for the payment screen that carries one URL and parcels it by hand, writing and
 * reading a single string.
 */
package ua.com.lanbetec.feature.payment.api

import android.os.Parcel
import android.os.Parcelable
import ua.com.lanbetec.core.navigation.AppScreen

data class PaymentScreen(val url: String) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentScreen> = Creator()

        val TAG = this::class.java.name
    }

    class Creator : Parcelable.Creator<PaymentScreen> {
        override fun createFromParcel(parcel: Parcel): PaymentScreen {
            // Reads the one string writeToParcel stored; the non-null assertion throws if the
            // parcel yields null.
            return PaymentScreen(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
