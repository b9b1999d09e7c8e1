package ua.com.lanbetec.core.presentation.viewmodel

/**
 * The progress interval (500) is longer than the action interval (300).
 */
private const val PROGRESS_DEBOUNCE_INTERVAL = 500L
private const val ACTION_DEBOUNCE_INTERVAL = 300L
