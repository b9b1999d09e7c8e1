package com.belrorix.rxpreferencelib.common

import android.content.SharedPreferences

/**
 * Reads and writes one type of value under a key.
 */
interface SharedPreferenceValueAdapter<T> {
    fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: T): T
    fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: T)
}
