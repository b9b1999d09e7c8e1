/*
 * Returns true for a CostChangedByProviderException, subclasses included, and false for every
 * other throwable.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CostChangedByProviderException

object IsCostChangedByProviderError : (Throwable) -> Boolean {

    override fun invoke(it: Throwable): Boolean = it is CostChangedByProviderException
}
