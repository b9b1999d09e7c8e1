/*
 * Open base exception for API errors; because it is an IOException, handlers that catch
 * IOException also catch it.
 */
package ua.com.lanbetec.core.data.remote.api.exception

import java.io.IOException

open class LanbetecApiException(message: String? = null) : IOException(message)
