/*
 * Base app exception whose message is optional and defaults to null.
 */
package ua.com.lanbetec.core.domain.exception

open class AppException(message: String? = null) : Exception(message)
