/*
 * Holds the identifier of a call-based phone confirmation, which may be null.
 */
package ua.com.lanbetec.core.domain.entity.setting

data class CallVerificationData(
    val callPhoneConfirmationId: String?
)
