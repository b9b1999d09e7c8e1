/*
 * Converts Joda DateTime values to and from JSON strings in the server's date-time pattern. Gson
 * uses this adapter in both directions.
 */
package ua.com.lanbetec.data.remote.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * ZZ is the zone offset written with a colon, such as +02:00. Parsing and writing use the same
 * pattern, so a value the app sends is in the form it reads back.
 */
private const val SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZ"

class DateTimeTypeAdapter : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern(SERVER_DATE_TIME_PATTERN)

    /**
     * A null element gives a null DateTime instead of an exception.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): DateTime? =
        json?.asString?.let { DateTime.parse(it, dateTimeFormatter) }

    override fun serialize(src: DateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src?.toString(SERVER_DATE_TIME_PATTERN))
}
