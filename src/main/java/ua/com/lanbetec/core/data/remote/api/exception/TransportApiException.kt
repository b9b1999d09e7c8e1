package ua.com.lanbetec.core.data.remote.api.exception

/**
 * An HTTP error whose body holds no API error: the status code and its message.
 */
class TransportApiException(
  val code: Int,
  message: String
) : LanbetecApiException(message)
