/*
 * Holds the parameters of a trip order and carries them across Android parcels by hand. It can map
 * them to TripParamsDtoIn and split the route into a start point and the later stops.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because the parcel stores no field names. The extension properties treat the first route entry
 * as the start.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import org.joda.time.DateTime

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

data class TripParams(
    val carType: CarType = CarType.STANDART,
    val route: List<PlaceInfo> = listOf(),
    val reservedAt: DateTime? = null,
    val userPhone: String = "",
    val options: List<String> = listOf(),
    val startRouteEntranceFrom: Int? = null,
    val comment: String? = "",
    val additionalCost: Int = 0,
    val paymentDetails: PaymentDetails = PaymentDetails(PaymentTypeEnum.CASH, 0)
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripParams> {
            // Reads fields in the order writeToParcel writes them. The route comes as a count
            // followed by that many PlaceInfo records, and an unknown car type name makes valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel) = TripParams(
                CarType.valueOf(parcel.readString()!!),
                List(parcel.readInt()) { parcelableCreator<PlaceInfo>().createFromParcel(parcel) },
                parcel.readSerializable() as DateTime?,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                PaymentDetails.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<TripParams?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(carType.name)
            writeInt(route.size)
            route.forEach { it.writeToParcel(out, flags) }
            writeSerializable(reservedAt)
            writeString(userPhone)
            writeStringList(options)
            // presence flag, followed by the value when present
            if (startRouteEntranceFrom == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(startRouteEntranceFrom)
            }
            writeString(comment)
            writeInt(additionalCost)
            paymentDetails.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0
}

/**
 * For a cash payment the card id is replaced with null, so only non-cash types carry one in the
 * DTO.
 */
fun TripParams.toDtoIn() = TripParamsDtoIn(
    carType,
    route,
    reservedAt,
    userPhone,
    options,
    startRouteEntranceFrom,
    comment,
    additionalCost,
    PaymentDetailsDtoIn(
        paymentDetails.paymentType,
        if (paymentDetails.paymentType == PaymentTypeEnum.CASH) null else paymentDetails.paymentCardId
    )
)

val TripParams.startPoint: PlaceInfo?
    get() = route.firstOrNull()

val TripParams.endPoints: List<PlaceInfo>
    get() = route.drop(1)

/**
 * Needs a non-empty route, since startPoint!! throws when route is empty.
 */
val TripParams.tripRoute: TripRoute
    get() = TripRoute(startPoint!!, endPoints)
