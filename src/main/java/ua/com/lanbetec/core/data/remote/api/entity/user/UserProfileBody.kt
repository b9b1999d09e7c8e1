package ua.com.lanbetec.core.data.remote.api.entity.user

/**
 * Request body for updating user profile data
 */
data class UserProfileBody(
    /**
     * User email
     */
    val email: String?,

    /**
     *  User full name
     */
    val fullName: String?,

    /**
     * Flag indicating whether the policy was accepted by the user
     */
    val isPolicyAccepted: Boolean?
)
