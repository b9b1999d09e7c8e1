/*
 * Lists car classes with numeric ids. Gson maps the JSON names in the SerializedName annotations,
 * such as "standart", to these constants.
 */
package ua.com.lanbetec.core.domain.entity.trip

import com.google.gson.annotations.SerializedName

enum class CarType(val id: Int) {
    @SerializedName("standart")

    STANDART(0),
    @SerializedName("wagon")

    WAGON(1),
    @SerializedName("minibus")

    MINIBUS(2),
    @SerializedName("premium")

    PREMIUM(3)
}
