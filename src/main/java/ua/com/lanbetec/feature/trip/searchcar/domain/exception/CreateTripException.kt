/*
 * Sealed set of terminating trip-creation errors, with the singleton InProgress as its only case.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.exception

import ua.com.lanbetec.core.domain.exception.AppException
import ua.com.lanbetec.core.domain.exception.TerminatingError

sealed class CreateTripException : TerminatingError, AppException() {
    object InProgress : CreateTripException()
}
