package ua.com.lanbetec.feature.trip.estimate.list.presentation

/**
 * Index selected by default, which is the first item of the list.
 */
private const val DEFAULT_SELECTED_IDX = 0
