package com.belrorix.rxpreferencelib.rxsharedprefs

import android.content.SharedPreferences
import com.belrorix.rxpreferencelib.RxPreference
import com.belrorix.rxpreferencelib.common.SharedPreferenceValueAdapter
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Base of a settings class: makes RxPreferences stored in sharedPreferences. Their streams follow
 * every change of the key, including writes made through sharedPreferences.edit().
 */
open class RxSharedPreferences(protected val sharedPreferences: SharedPreferences) {

    private val changedKeys: Flowable<String> = Flowable.create<String>({ emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            key?.let(emitter::onNext)
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }, BackpressureStrategy.BUFFER).share()

    protected fun stringValue(key: String, defaultValue: String = ""): RxPreference<String> =
            customValue(key, defaultValue, adapter({ getString(key, it) ?: it }, { putString(key, it) }))

    protected fun booleanValue(key: String, defaultValue: Boolean = false): RxPreference<Boolean> =
            customValue(key, defaultValue, adapter({ getBoolean(key, it) }, { putBoolean(key, it) }))

    protected fun intValue(key: String, defaultValue: Int = 0): RxPreference<Int> =
            customValue(key, defaultValue, adapter({ getInt(key, it) }, { putInt(key, it) }))

    protected fun longValue(key: String, defaultValue: Long = 0L): RxPreference<Long> =
            customValue(key, defaultValue, adapter({ getLong(key, it) }, { putLong(key, it) }))

    protected fun <T> customValue(
        key: String,
        defaultValue: T,
        adapter: SharedPreferenceValueAdapter<T>
    ): RxPreference<T> = object : RxPreference<T> {

        override var value: T
            get() = adapter.getValue(sharedPreferences, key, defaultValue)
            set(newValue) = adapter.setValue(sharedPreferences, key, newValue)

        override val valueFlowable: Flowable<T> =
                changedKeys.filter { it == key }.map { value }.startWith(Flowable.fromCallable { value })
    }

    private fun <T> adapter(
        read: SharedPreferences.(T) -> T,
        write: SharedPreferences.Editor.(T) -> SharedPreferences.Editor
    ) = object : SharedPreferenceValueAdapter<T> {
        override fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: T): T =
                sharedPreferences.read(defValue)

        override fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: T) =
                sharedPreferences.edit().write(newValue).apply()
    }
}
