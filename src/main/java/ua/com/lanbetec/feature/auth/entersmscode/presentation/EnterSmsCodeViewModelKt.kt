package ua.com.lanbetec.feature.auth.entersmscode.presentation

/**
 * Private to this file; the L suffix makes the literal a Long.
 */
private const val DEFAULT_WARNING_DURATION = 5000L
