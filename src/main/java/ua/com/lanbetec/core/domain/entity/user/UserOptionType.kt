/*
 * Gives each user option a string code for Gson JSON. The JsonAdapter annotation sends both
 * directions through the nested Serializer, which writes the code, not the constant name, and
 * reads it back by matching codes.
 */
package ua.com.lanbetec.core.domain.entity.user

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(UserOptionType.Serializer::class)
enum class UserOptionType(
    val code: String
) {

    APP_RATE_VIEW("APP_RATE_VIEW"),
    APP_SHARE_VIEW("APP_SHARE_VIEW"),
    FLAG_USER_HAS_NEW_NOTIFICATIONS("FLAG_USER_HAS_NEW_NOTIFICATIONS"),
    ENABLE_PAYMENT_CARD_FOR_TRIP("ENABLE_PAYMENT_CARD_FOR_TRIP"),
    /**
     * The code differs from the constant name, so JSON must carry FLAG_USER_HAS_SUCCESS_TRIP, and
     * a name-based lookup such as valueOf would not match it.
     */
    USER_HAS_SUCCESS_TRIP("FLAG_USER_HAS_SUCCESS_TRIP"),
    DISPLAY_PAYMENT_CARD_TUTORIAL("DISPLAY_PAYMENT_CARD_TUTORIAL");

    class Serializer : JsonSerializer<UserOptionType>, JsonDeserializer<UserOptionType> {

        override fun serialize(
            src: UserOptionType?,
            typeOfSrc: Type?,
            context: JsonSerializationContext
        ): JsonElement {
            // A null option goes through the context and comes out as a JSON null.
            return context.serialize(src?.code)
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): UserOptionType? {
            // Codes are matched case-insensitively; unknown codes map to null
            return json?.asString?.let { str ->
                values().find { it.code.equals(str, true) }
            }
        }
    }
}
