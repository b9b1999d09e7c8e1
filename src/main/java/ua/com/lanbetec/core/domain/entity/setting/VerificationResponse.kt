/*
 * Combines the verification method string with optional SMS and call verification details.
 */
package ua.com.lanbetec.core.domain.entity.setting

data class VerificationResponse(
    val verifyMethod: String,
    val smsVerificationData: SmsCode?,
    val callVerificationData: CallVerificationData?
)
