/*
 * Carries one string, callPhoneConfirmationId, with data-class equality and copy support.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class ResponsePhoneCallId(
    val callPhoneConfirmationId: String
)
