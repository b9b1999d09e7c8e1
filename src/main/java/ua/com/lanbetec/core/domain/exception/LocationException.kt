/*
 * Open base for location errors that marks every subclass as terminating.
 */
package ua.com.lanbetec.core.domain.exception

open class LocationException : AppException(), TerminatingError
