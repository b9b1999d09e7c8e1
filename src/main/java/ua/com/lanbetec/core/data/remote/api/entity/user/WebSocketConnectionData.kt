package ua.com.lanbetec.core.data.remote.api.entity.user

/**
 * Data model for connection to server using webSocket
 */
data class WebSocketConnectionData(
    /**
     * User ID inside LanbeTec
     */
    val userId: Int,

    /**
     * Timestamp
     */
    val timestamp: Long,

    /**
     * WebSocket token
     */
    val websocketToken: String
)
