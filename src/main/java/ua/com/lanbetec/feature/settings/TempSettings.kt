/*
 * Declares reactive preference handles for temporary verification state (last type, data and
 * number, next request times) plus a city id.
 */
package ua.com.lanbetec.feature.settings

import com.belrorix.rxpreferencelib.RxPreference

/**
 * Settings for save temp data
 */
interface TempSettings {
    val lastVerificationType: RxPreference<String>
    val lastCallVerificationData: RxPreference<String>
    val lastNumberForVerification: RxPreference<String>
    val nextTimeRequestVerificationAuth: RxPreference<Long>
    val nextTimeRequestSmsCode: RxPreference<Long>
    val cityId: RxPreference<Int>
}
