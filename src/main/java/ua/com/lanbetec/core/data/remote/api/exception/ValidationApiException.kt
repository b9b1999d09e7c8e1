/*
 * Carries a parsed ApiError with an optional message; toString prints the ApiError text on its own
 * line, then the usual class-and-message text.
 */
package ua.com.lanbetec.core.data.remote.api.exception

import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError

class ValidationApiException(
  val apiError: ApiError,
  message: String? = null
) : LanbetecApiException(message) {

  override fun toString(): String {
    val stringBuilder = StringBuilder()
    stringBuilder
      .appendLine(apiError.toString())
      .append(super.toString())

    return stringBuilder.toString()
  }
}
