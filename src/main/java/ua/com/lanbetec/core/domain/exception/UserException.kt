/*
 * Abstract terminating base for user errors; only its subclasses can be created.
 */
package ua.com.lanbetec.core.domain.exception

abstract class UserException : AppException(), TerminatingError
