/*
 * A marker that extends the terminating marker, so both checks return true for its implementers.
 */
package ua.com.lanbetec.core.domain.exception

interface UncontrolledChangingBehaviorError : TerminatingError
