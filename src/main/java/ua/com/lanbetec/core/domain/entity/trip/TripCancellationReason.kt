/*
 * Lists the reasons a trip can be cancelled, each tied to a fixed integer code that Gson writes in
 * place of the constant's name.
 */
package ua.com.lanbetec.core.domain.entity.trip

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

@JsonAdapter(TripCancellationReason.Serializer::class)
enum class TripCancellationReason(val value: Int) {
    /**
     * These numbers are the JSON output, so changing or reusing one changes what is sent for that
     * reason.
     */
    PLANS_CHANGED(0),
    SEARCH_TOO_LONG(1),
    DRIVER_LOST(2),
    DRIVER_ASKED_TO_CANCEL(3),
    DRIVER_ASKED_UPDATE_PRICE(4),
    DRIVER_AT_WRONG_PLACE(5),
    DRIVER_BEHAVIOR(6),
    WRONG_TRIP_CLASS(7),
    CAR_BAD_CONDITION(8),
    OTHER(9),
    PAYMENT_PROBLEMS(10);

    class Serializer : JsonSerializer<TripCancellationReason?> {
        override fun serialize(
            src: TripCancellationReason?,
            typeOfSrc: Type?,
            context: JsonSerializationContext
        ): JsonElement = context.serialize(src?.value)
    }
}
