package ua.com.lanbetec.feature.auth.entersmscode.presentation

/**
 * The L suffix makes the literal a Long.
 */
internal const val DEFAULT_WARNING_DURATION = 5000L
