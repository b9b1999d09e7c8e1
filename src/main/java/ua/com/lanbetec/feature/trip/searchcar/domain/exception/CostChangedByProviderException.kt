/*
 * Exception raised when the provider reports a changed price; it carries the cost comparison
 * result and is a terminating app error.
 */
package ua.com.lanbetec.feature.trip.searchcar.domain.exception

import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult
import ua.com.lanbetec.core.domain.exception.AppException
import ua.com.lanbetec.core.domain.exception.TerminatingError

class CostChangedByProviderException(val info: CompareCostResult): TerminatingError, AppException()
