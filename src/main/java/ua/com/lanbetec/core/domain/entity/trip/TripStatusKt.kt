/*
 * A trip counts as active only when CAR_FOUND or RUNNING; a null status is inactive.
 */
@file:JvmName("TripStatusKt")

package ua.com.lanbetec.core.domain.entity.trip

fun TripStatus.isActive(): Boolean = status.isActive()

fun TripStatusType?.isActive() = this == TripStatusType.CAR_FOUND || this == TripStatusType.RUNNING
