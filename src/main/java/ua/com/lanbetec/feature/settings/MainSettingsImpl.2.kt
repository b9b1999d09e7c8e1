package ua.com.lanbetec.feature.settings

/**
 * Keys carry the class-name prefix; renaming one strands values already stored under the old key.
 */
private const val PREF_INIT_ID = "MainSettingsImpl.PREF_INIT_ID"
private const val PREF_IS_FIRST_LAUNCH = "MainSettingsImpl.PREF_IS_FIRST_LAUNCH"
private const val PREF_IS_FIRST_EXACT_PRICE = "MainSettingsImpl.PREF_IS_FIRST_EXACT_PRICE"
private const val SERVER_URL = "MainSettingsImpl.SERVER_URL"
private const val PREF_USER_FULL_PHONE_NUMBER = "MainSettingsImpl.PREF_USER_FULL_PHONE_NUMBER"
private const val PREF_FCM_TOKEN = "MainSettingsImpl.PREF_FCM_TOKEN"
