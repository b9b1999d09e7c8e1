/*
 * Holds one Boolean, canBeUsed; equality compares that single flag alone.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class ResponseVerificationStatus(
    val canBeUsed: Boolean
)
