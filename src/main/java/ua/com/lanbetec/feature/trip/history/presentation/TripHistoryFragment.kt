package ua.com.lanbetec.feature.trip.history.presentation

/**
 * Both request keys carry the fragment name as a prefix so they stay distinct from other screens'
 * keys.
 */
private const val REQUEST_TRIP_PARAMS = "TripHistoryFragment.REQUEST_TRIP_PARAMS"

private const val REQUEST_TRIP_VOTE = "TripHistoryFragment.REQUEST_TRIP_VOTE"
