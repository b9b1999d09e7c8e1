/*
 * A phone error subtype that counts as terminating because its parent class does.
 */
package ua.com.lanbetec.core.domain.exception

class InvalidPhoneNumberException : PhoneException()
