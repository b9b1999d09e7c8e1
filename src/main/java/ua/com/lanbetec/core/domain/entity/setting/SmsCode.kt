/*
 * Carries an optional SMS code and the seconds left before another attempt.
 */
package ua.com.lanbetec.core.domain.entity.setting

data class SmsCode(val code: String?, val nextAttemptInSeconds: Long)
