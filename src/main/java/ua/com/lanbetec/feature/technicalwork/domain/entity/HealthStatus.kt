/*
 * Health check result: either available, or blocked until endDate.
 */
package ua.com.lanbetec.feature.technicalwork.domain.entity

import org.joda.time.DateTime

sealed class HealthStatus {

    object Available : HealthStatus()

    data class Blocked(val endDate: DateTime) : HealthStatus()
}
