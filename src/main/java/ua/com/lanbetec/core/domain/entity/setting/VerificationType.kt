package ua.com.lanbetec.core.domain.entity.setting

/**
 * stringType is the value put into VerificationResponse.verifyMethod.
 */
enum class VerificationType(val stringType: String) {
    SMS("sms"), PHONE("phone")
}
