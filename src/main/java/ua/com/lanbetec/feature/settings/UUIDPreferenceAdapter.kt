/*
 * Lets an RxPreference persist an optional UUID as its string form.
 */
package ua.com.lanbetec.feature.settings

import android.content.SharedPreferences
import com.belrorix.rxpreferencelib.common.SharedPreferenceValueAdapter
import java.util.UUID
import ua.com.lanbetec.core.domain.entity.Optional
import ua.com.lanbetec.core.domain.entity.asOptional

internal object UUIDPreferenceAdapter : SharedPreferenceValueAdapter<Optional<UUID>> {
    override fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: Optional<UUID>): Optional<UUID> {
        sharedPreferences.getString(key, null)?.let {
            // A missing key, or a string that UUID.fromString rejects, falls through to defValue
            // instead of throwing.
            runCatching { UUID.fromString(it) }.getOrNull()?.let { id ->
                return id.asOptional()
            }
        }
        return defValue
    }

    override fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: Optional<UUID>) {
        sharedPreferences.edit().apply {
            // An empty value puts null, which SharedPreferences treats as removing the key, so the
            // next read returns the default.
            putString(key, newValue.value?.toString())
            apply()
        }
    }
}
