/*
 * Describes the entry screen of the address-search feature and makes it Parcelable by hand.
 * writeToParcel stores the enum name, then the request code, then the nullable place. Creator
 * reads them back in that same order, so both sides must change together.
 */
package ua.com.lanbetec.feature.searchaddress.api

import android.os.Parcel
import android.os.Parcelable
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.AppScreen

data class SearchAddressScreen(
    val type: AddressType,
    val requestCode: String,
    val placeInfo: PlaceInfo? = null
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(requestCode)
        parcel.writeParcelable(placeInfo, flags)
    }

    class Creator : Parcelable.Creator<SearchAddressScreen> {
        /**
         * valueOf throws if the stored name matches no AddressType constant. The two non-null
         * asserts rely on writeToParcel never writing null for type or requestCode.
         */
        override fun createFromParcel(parcel: Parcel) = SearchAddressScreen(
            AddressType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readParcelable(SearchAddressScreen::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SearchAddressScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressScreen> = Creator()
    }
}
