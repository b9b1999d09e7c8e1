/*
 * Holds a phone string, a confirmation code and a UUID-typed initId.
 */
package ua.com.lanbetec.core.data.remote.api.entity.auth

import java.util.UUID

data class Credentials(
    val phone: String,
    val confirmationCode: String,
    val initId: UUID
)
