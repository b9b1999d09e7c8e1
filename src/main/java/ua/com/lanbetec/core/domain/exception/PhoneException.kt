/*
 * Open base for phone errors that makes every subclass a terminating app exception.
 */
package ua.com.lanbetec.core.domain.exception

open class PhoneException : AppException(), TerminatingError
