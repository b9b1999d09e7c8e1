/*
 * Holds one Long, nextAttemptInSeconds, as the whole body of this value.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class ResponseSmsCode(
    val nextAttemptInSeconds: Long
)
