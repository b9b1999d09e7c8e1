/*
 * Holds one past trip for the history list as a Parcelable value, so Android can carry it in a
 * Bundle. writeToParcel writes the seven fields in a fixed order, and CREATOR reads them back in
 * that same order, so the two must always change together.
 */
package ua.com.lanbetec.feature.trip.history.domain.entity

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.domain.entity.trip.TaxiProvider
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo

data class TripHistoryInfo(
    val tripId: Int,
    val createDate: DateTime,
    val totalCostAmount: CurrencyAmount,
    val route: List<String>,
    val carType: CarType,
    val vote: VoteInfo?,
    val taxiProvider: TaxiProvider
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripHistoryInfo> = object : Parcelable.Creator<TripHistoryInfo> {
            // Reads fields in exactly the order writeToParcel wrote them, since a mismatch shifts
            // every later read. The !! calls make this throw if the amount, route, car type name
            // or provider comes back null.
            override fun createFromParcel(parcel: Parcel): TripHistoryInfo {
                return TripHistoryInfo(
                    parcel.readInt(),
                    parcel.readSerializable() as DateTime,
                    parcel.readParcelable<CurrencyAmount>(TripHistoryInfo::class.java.classLoader)!!,
                    parcel.createStringArrayList()!!,
                    CarType.valueOf(parcel.readString()!!),
                    parcel.readParcelable(TripHistoryInfo::class.java.classLoader),
                    parcel.readParcelable<TaxiProvider>(TripHistoryInfo::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<TripHistoryInfo?> {
                return arrayOfNulls(size)
            }

            }
            }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tripId)
        parcel.writeSerializable(createDate)
        parcel.writeParcelable(totalCostAmount, flags)
        parcel.writeStringList(route)
        // The car type is stored by its enum name, so CarType.valueOf fails on reading if that
        // name is no longer a constant.
        parcel.writeString(carType.name)
        parcel.writeParcelable(vote, flags)
        parcel.writeParcelable(taxiProvider, flags)
        }

    override fun describeContents(): Int {
        return 0
        }
}
