/*
 * Wraps a SharedPreferences in typed RxPreference objects. Each read or write goes straight to the
 * store through an adapter, and each valueFlowable starts with the stored value and then reads it
 * again whenever the shared change stream reports its key. One change listener serves every
 * preference; it is registered on the first subscription and removed when the last subscriber
 * cancels.
 */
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

    /**
     * Emits each changed key. share() lets every preference stream use this one listener, and a
     * null key is dropped, so it refreshes no stream.
     */
    private val changedKeys: Flowable<String> = Flowable.create<String>({ emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            key?.let(emitter::onNext)
        }
        // The cancellable below holds a strong reference to the listener for as long as the stream
        // is subscribed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Runs when the last subscriber of the shared stream cancels, so the listener lives only
        // while some preference is observed.
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }, BackpressureStrategy.BUFFER).share()

    /**
     * getString's nullable result falls back to the default, so this preference never yields null.
     */
    protected fun stringValue(key: String, defaultValue: String = ""): RxPreference<String> =
            customValue(key, defaultValue, adapter({ k, v -> getString(k, v) ?: v }, SharedPreferences.Editor::putString))

    protected fun booleanValue(key: String, defaultValue: Boolean = false): RxPreference<Boolean> =
            customValue(key, defaultValue, adapter(SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean))

    protected fun intValue(key: String, defaultValue: Int = 0): RxPreference<Int> =
            customValue(key, defaultValue, adapter(SharedPreferences::getInt, SharedPreferences.Editor::putInt))

    protected fun longValue(key: String, defaultValue: Long = 0L): RxPreference<Long> =
            customValue(key, defaultValue, adapter(SharedPreferences::getLong, SharedPreferences.Editor::putLong))

    /**
     * Nothing is cached: each get reads the store, and each set writes through apply, which
     * updates memory at once and queues the disk write.
     */
    protected fun <T> customValue(
        key: String,
        defaultValue: T,
        adapter: SharedPreferenceValueAdapter<T>
    ): RxPreference<T> = object : RxPreference<T> {

        override var value: T
            get() = adapter.getValue(sharedPreferences, key, defaultValue)
            set(newValue) = adapter.setValue(sharedPreferences, key, newValue)

        // fromCallable reads the value when a subscriber subscribes, not when this object is
        // built. Later emissions happen only for changes the listener reports for this exact key.
        override val valueFlowable: Flowable<T> =
                changedKeys.filter { it == key }.map { value }.startWith(Flowable.fromCallable { value })
    }

    /**
     * Builds an adapter from a reader and an Editor writer passed as member references, as the
     * typed factory methods above do.
     */
    private fun <T> adapter(
        read: SharedPreferences.(String, T) -> T,
        write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : SharedPreferenceValueAdapter<T> {
        override fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: T): T =
                sharedPreferences.read(key, defValue)

        override fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: T) =
                sharedPreferences.edit().write(key, newValue).apply()
    }
}
