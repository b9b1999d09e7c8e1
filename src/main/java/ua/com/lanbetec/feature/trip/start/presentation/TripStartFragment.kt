package ua.com.lanbetec.feature.trip.start.presentation

/**
 * The class-name prefix keeps these keys apart from same-named keys elsewhere.
 */
private const val REQUEST_ADDRESS_FROM = "TripStartFragment.REQUEST_ADDRESS_FROM"
private const val REQUEST_SEARCH_ADDRESS = "TripStartFragment.REQUEST_SEARCH_ADDRESS"
private const val REQUEST_TRIP_VOTE = "TripStartFragment.REQUEST_TRIP_VOTE"
