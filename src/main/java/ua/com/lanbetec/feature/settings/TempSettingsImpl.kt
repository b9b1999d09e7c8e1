/*
 * Backs TempSettings with the private SharedPreferences file temp_settings. Each value is an
 * RxPreference built by the inherited stringValue, longValue or intValue helper and keyed by a
 * constant below.
 */
package ua.com.lanbetec.feature.settings

import android.content.Context
import com.belrorix.rxpreferencelib.RxPreference
import com.belrorix.rxpreferencelib.rxsharedprefs.RxSharedPreferences

private const val LAST_CALL_VERIF_DATA = "LAST_CALL_VERIF_DATA"
private const val PREF_LAST_VERIFICATION_TYPE = "PREF_LAST_VERIFICATION_TYPE"
private const val PREF_LAST_NUMBER_FOR_VERIFICATION = "PREF_LAST_NUMBER_FOR_VERIFICATION"
private const val PREF_NEXT_TIME_REQUEST_VERIFICATION = "PREF_NEXT_TIME_REQUEST_VERIFICATION"
/**
 * Only some keys carry the TempSettings. prefix. Renaming any key string leaves values already
 * saved under the old key unread.
 */
private const val PREF_NEXT_TIME_REQUEST_SMS_CODE = "TempSettings.PREF_NEXT_TIME_REQUEST_SMS_CODE"

private const val PREF_CITY_ID = "TempSettings.PREF_CITY_ID"

class TempSettingsImpl(appContext: Context) :
    RxSharedPreferences(appContext.getSharedPreferences("temp_settings", Context.MODE_PRIVATE)), TempSettings {

    /**
     * The lazy delegate builds each preference on first access and reuses that instance
     * afterwards.
     */
    override val lastVerificationType: RxPreference<String> by lazy {
        stringValue(PREF_LAST_VERIFICATION_TYPE)
    }

    override val lastNumberForVerification: RxPreference<String> by lazy {
        stringValue(PREF_LAST_NUMBER_FOR_VERIFICATION)
    }

    override val nextTimeRequestVerificationAuth: RxPreference<Long> by lazy {
        longValue(PREF_NEXT_TIME_REQUEST_VERIFICATION)
    }

    override val lastCallVerificationData: RxPreference<String> by lazy {
        stringValue(LAST_CALL_VERIF_DATA)
    }

    override val nextTimeRequestSmsCode: RxPreference<Long> by lazy {
       longValue(PREF_NEXT_TIME_REQUEST_SMS_CODE)
    }

    override val cityId: RxPreference<Int> by lazy {
        // Reads return 1 until a city id has been stored.
        intValue(PREF_CITY_ID, 1)
    }
}
