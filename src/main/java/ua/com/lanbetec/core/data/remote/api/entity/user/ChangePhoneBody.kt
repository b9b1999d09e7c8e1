package ua.com.lanbetec.core.data.remote.api.entity.user

/**
 * Request body for change user phone number
 */
data class ChangePhoneBody(
    /**
     * User phone number
     */
    val phone: String,

    /**
     * Confirmation code
     */
    val confirmationCode: String
)
