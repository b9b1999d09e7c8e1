/*
 * A phone error subtype that inherits terminating status from its parent class.
 */
package ua.com.lanbetec.core.domain.exception

class ConfirmationCodeLimitException : PhoneException()
