/*
 * Carries a single Joda DateTime, retryAt, giving when to retry.
 */
package ua.com.lanbetec.core.data.remote.api.entity.common

import org.joda.time.DateTime

data class TechnicalWorkResponse(
    val retryAt: DateTime,
)
