/*
 * Tests RxSharedPreferences through a subclass over one "settings" file. It checks a default, and
 * that values written through one instance are read back by a new one, including a list stored
 * through a custom adapter. It also checks that the value stream emits when the key is removed
 * directly on the preferences.
 */
package com.belrorix.rxpreferencelib

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import com.belrorix.rxpreferencelib.common.SharedPreferenceValueAdapter
import com.belrorix.rxpreferencelib.rxsharedprefs.RxSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxSharedPreferencesTest {

    /**
     * Keeps a list as one comma-joined string, so ["a", "b"] is stored as "a,b"; a missing key
     * gives the default.
     */
    private object CsvAdapter : SharedPreferenceValueAdapter<List<String>> {
        override fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: List<String>) =
                sharedPreferences.getString(key, null)?.split(",") ?: defValue

        override fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: List<String>) =
                sharedPreferences.edit().putString(key, newValue.joinToString(",")).apply()
    }

    private class Settings : RxSharedPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
    ) {
        val token = stringValue("token")
        val cityId = intValue("city", 1)
        val tags = customValue("tags", emptyList(), CsvAdapter)

        fun clearToken() = sharedPreferences.edit().remove("token").apply()
    }

    @Test
    fun `written values are read back by a new instance and changes reach the stream`() {
        // Nothing is stored yet, so the default 1 comes back.
        assertEquals(1, Settings().cityId.value)

        Settings().apply {
            token.value = "abc"
            cityId.value = 7
            tags.value = listOf("a", "b")
        }
        val settings = Settings()
        assertEquals("abc", settings.token.value)
        assertEquals(7, settings.cityId.value)
        assertEquals(listOf("a", "b"), settings.tags.value)

        // The stream starts with the current "abc"; removing the key outside the value objects
        // makes it emit "", the value the test expects for a missing token.
        val tokens = settings.token.valueFlowable.test()
        settings.clearToken()
        tokens.assertValues("abc", "")
    }
}
