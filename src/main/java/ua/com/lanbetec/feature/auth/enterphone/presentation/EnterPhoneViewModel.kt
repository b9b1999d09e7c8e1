package ua.com.lanbetec.feature.auth.enterphone.presentation

/**
 * Warning display time in milliseconds: 5000 ms is 5 seconds.
 */
private const val DEFAULT_WARNING_DURATION = 5000L
