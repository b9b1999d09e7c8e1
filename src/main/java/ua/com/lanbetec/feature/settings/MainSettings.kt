/*
 * Declares the main app settings as reactive preferences, each read and written through its value,
 * plus one call that wipes them all.
 */
package ua.com.lanbetec.feature.settings

import com.belrorix.rxpreferencelib.RxPreference

import java.util.UUID

import ua.com.lanbetec.core.domain.entity.Optional

interface MainSettings {
    val userPhone: RxPreference<String>
    val fcmToken: RxPreference<String>
    val serverUrl: RxPreference<String>
    val isFirstLaunch: RxPreference<Boolean>
    val isFirstExactPrice: RxPreference<Boolean>
    /**
     * An empty Optional means no id is stored.
     */
    val initId: RxPreference<Optional<UUID>>

    fun clearAll()
}
