/*
 * A phone error subtype for a confirmation limit, also terminating through inheritance.
 */
package ua.com.lanbetec.core.domain.exception

class PhoneConfirmationLimitException : PhoneException()
