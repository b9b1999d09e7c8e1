/*
 * Builds the app's Gson from GsonDefinition in a bare Koin application and round-trips a Joda
 * DateTime field through it. It checks the written string, the parsed instant and a missing field.
 */
package ua.com.lanbetec.data.remote.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ua.com.lanbetec.di.GsonDefinition

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateTimeTypeAdapterTest {

    private class Dated(val date: DateTime?)

    @Test
    fun `dates round-trip in the server's format`() {
        val gson = koinApplication { modules(module { single(definition = GsonDefinition) }) }.koin.get<Gson>()
        val date = DateTime(2026, 12, 17, 9, 5, 30, DateTimeZone.forOffsetHours(2))
        val json = gson.toJsonTree(Dated(date)) as JsonObject
        /**
         * The given offset is written as is, not converted to UTC.
         */
        assertEquals("2026-12-17T09:05:30+02:00", json["date"].asString)
        /**
         * The values are compared by instant, so the zone the parser picks does not matter.
         */
        assertEquals(date.millis, gson.fromJson(json, Dated::class.java).date!!.millis)
        /**
         * A missing key leaves the field null.
         */
        assertEquals(null, gson.fromJson("{}", Dated::class.java).date)
    }
}
