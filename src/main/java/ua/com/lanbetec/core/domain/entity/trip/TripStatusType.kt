/*
 * Lists trip lifecycle states. Gson maps each constant to and from the numeric string in its
 * @SerializedName.
 */
package ua.com.lanbetec.core.domain.entity.trip

import com.google.gson.annotations.SerializedName

enum class TripStatusType {
    @SerializedName("1")
    PRE_ORDER,

    @SerializedName("5")
    CAR_SEARCH,

    @SerializedName("10")
    CAR_FOUND,

    @SerializedName("15")
    RUNNING,

    @SerializedName("20")
    CANCELED,

    @SerializedName("25")
    EXECUTED
}
