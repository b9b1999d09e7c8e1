/*
 * Implements MainSettings on the private "main_settings" SharedPreferences file. Each preference
 * is created lazily on first access, with its key and default value. Creating the object and every
 * clearAll call ask Firebase for the messaging token and write it into fcmToken when it arrives.
 * After a wipe, the token is refilled asynchronously and the other settings fall back to their
 * defaults.
 */
package ua.com.lanbetec.feature.settings

import android.content.Context

import com.belrorix.rxpreferencelib.rxsharedprefs.RxSharedPreferences
import com.google.firebase.messaging.FirebaseMessaging

import java.util.UUID

import ua.com.lanbetec.core.domain.entity.Optional

class MainSettingsImpl(appContext: Context)
    : RxSharedPreferences(appContext.getSharedPreferences("main_settings", Context.MODE_PRIVATE)), MainSettings {

    override val userPhone by lazy { stringValue(PREF_USER_FULL_PHONE_NUMBER) }
    override val fcmToken by lazy { stringValue(PREF_FCM_TOKEN) }
    override val serverUrl by lazy { stringValue(PREF_SERVER_URL) }
    /**
     * With a default of true, a fresh install or a cleared store reads as a first launch.
     */
    override val isFirstLaunch by lazy { booleanValue(PREF_IS_FIRST_LAUNCH, true) }
    override val isFirstExactPrice by lazy { booleanValue(PREF_IS_FIRST_EXACT_PRICE, true) }
    /**
     * UUIDPreferenceAdapter converts the stored value, and an empty Optional is the default.
     */
    override val initId by lazy { customValue(PREF_INIT_ID, Optional<UUID>(null), UUIDPreferenceAdapter) }

    init {
        fetchFcmToken()
    }

    override fun clearAll() {
        // Clearing removes the token as well, so it is fetched again right after.
        sharedPreferences.edit().clear().apply()
        fetchFcmToken()
    }

    // Stores the current FCM token once Firebase delivers it
    private fun fetchFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                fcmToken.value = it
            }
    }

    private companion object {
        /**
         * These strings are the stored keys, so changing any of them leaves values already saved
         * under the old key unread.
         */
        const val PREF_USER_FULL_PHONE_NUMBER = "MainSettingsImpl.PREF_USER_FULL_PHONE_NUMBER"
        const val PREF_FCM_TOKEN = "MainSettingsImpl.PREF_FCM_TOKEN"
        const val PREF_SERVER_URL = "MainSettingsImpl.SERVER_URL"
        const val PREF_IS_FIRST_LAUNCH = "MainSettingsImpl.PREF_IS_FIRST_LAUNCH"
        const val PREF_IS_FIRST_EXACT_PRICE = "MainSettingsImpl.PREF_IS_FIRST_EXACT_PRICE"
        const val PREF_INIT_ID = "MainSettingsImpl.PREF_INIT_ID"
    }
}
