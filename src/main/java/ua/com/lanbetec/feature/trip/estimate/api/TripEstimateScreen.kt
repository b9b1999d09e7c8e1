/*
 * Navigation screen that carries the TripParams for a trip estimate and is made Parcelable by
 * hand. writeToParcel stores only tripParams, and the CREATOR companion rebuilds the screen
 * through the Parcel constructor, which must read back that same single value.
 */
package ua.com.lanbetec.feature.trip.estimate.api

import android.os.Parcel
import android.os.Parcelable
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.navigation.AppScreen

data class TripEstimateScreen(
    val tripParams: TripParams
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    /**
     * The !! throws if the parcel yields null where the trip parameters should be.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TripEstimateScreen::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tripParams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripEstimateScreen> {
        override fun createFromParcel(parcel: Parcel): TripEstimateScreen {
            return TripEstimateScreen(parcel)
        }

        override fun newArray(size: Int): Array<TripEstimateScreen?> {
            return arrayOfNulls(size)
        }
    }

}
