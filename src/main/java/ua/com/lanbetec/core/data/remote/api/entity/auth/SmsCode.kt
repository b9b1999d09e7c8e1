/*
 * Pairs a code string with the same Long field ResponseSmsCode holds.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class SmsCode(
    val code: String,
    val nextAttemptInSeconds: Long
)
