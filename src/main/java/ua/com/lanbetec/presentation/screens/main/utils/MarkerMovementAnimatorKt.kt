/*
 * Degree constants the marker animator uses to wrap and limit angles.
 */
package ua.com.lanbetec.presentation.screens.main.utils

internal const val CIRCLE_DEGREES = 360f

internal const val CIRCLE_DEGREES_HALF = 180f
