/*
 * Returns true only when the throwable is a CreateTripException.InProgress, including any subclass
 * of it.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CreateTripException

object IsCreateTripInProgressError : (Throwable) -> Boolean {

    override fun invoke(it: Throwable): Boolean = it is CreateTripException.InProgress
}
