/*
 * Holds the arguments for opening the trip vote screen: the trip id, an optional earlier vote with
 * its rating and comment, and a request code. It writes these to an Android Parcel by hand and
 * reads them back in the same order.
 */
package ua.com.lanbetec.feature.trip.vote.api

import android.os.Parcel
import android.os.Parcelable

import ua.com.lanbetec.core.navigation.AppScreen

data class TripVoteScreen(
    val tripId: Int,
    val voteId: Int?,
    val voteRating: String?,
    val voteComment: String?,
    val requestCode: String
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tripId)
        // Presence flag followed by the value for the nullable vote id
        if (voteId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(voteId)
        }
        parcel.writeString(voteRating)
        parcel.writeString(voteComment)
        parcel.writeString(requestCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TripVoteScreen> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The int after tripId is the
         * presence flag: 0 gives a null voteId, and any other value means the next int is the id.
         * requestCode is asserted non-null because it is always written from a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): TripVoteScreen = TripVoteScreen(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<TripVoteScreen?> = arrayOfNulls(size)
    }
}
