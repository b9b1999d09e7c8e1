/*
 * Top-level constants shared across the domain layer: limits, phone formatting and fallback
 * coordinates.
 */
@file:JvmName("ConstsKt")

package ua.com.lanbetec.core.domain

import ua.com.lanbetec.core.domain.entity.location.Coordinates

const val MAX_END_POINTS = 5
const val SMS_CODE_LENGTH = 4
const val PHONE_CODE = "+380"
const val PHONE_PART_MASK = "[00] [000] [00] [00]"

/**
 * Declared as val, not const, because const accepts only primitives and String.
 */
val DEFAULT_REGION_COORDINATES = Coordinates(50.450885, 30.522503)
const val URL_POLICY = "https://ride-app.example/terms/"
