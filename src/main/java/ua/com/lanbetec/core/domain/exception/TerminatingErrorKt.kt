/*
 * Throwable helpers that test marker interfaces; JvmName fixes the class name that Java callers
 * import.
 */
@file:JvmName("TerminatingErrorKt")

package ua.com.lanbetec.core.domain.exception

fun Throwable.isTerminatedError(): Boolean = this is TerminatingError
fun Throwable.isNotTerminatedError(): Boolean = !isTerminatedError()
fun Throwable.isUncontrolledChangingBehaviorError(): Boolean = this is UncontrolledChangingBehaviorError
