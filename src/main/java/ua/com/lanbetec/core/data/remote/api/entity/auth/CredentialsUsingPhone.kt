/*
 * Groups phone, platform, initId and confirmation values, all held as plain strings.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

data class CredentialsUsingPhone(
    val phone: String,
    val platform: String,
    val initId: String,
    val confirmationCode: String,
    val confirmationId: String
)
