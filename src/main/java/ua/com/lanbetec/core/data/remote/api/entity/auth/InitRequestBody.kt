package ua.com.lanbetec.core.data.remote.api.entity.auth

/**
 * Request body for init request: the FCM token of this device
 */
data class InitRequestBody(
    val notificationToken: String
)
