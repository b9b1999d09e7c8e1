/*
 * Pairs a notification id with its trip; isUsed defaults to false.
 */
package ua.com.lanbetec.core.domain.entity.user

import ua.com.lanbetec.core.domain.entity.trip.TripInfo

data class LastNotification(
    val id: Int,
    val trip: TripInfo,
    val isUsed: Boolean = false
)
