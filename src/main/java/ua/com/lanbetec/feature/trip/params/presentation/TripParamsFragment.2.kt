package ua.com.lanbetec.feature.trip.params.presentation

/**
 * Prefixed with the fragment name to stay distinct from other request keys.
 */
private const val REQUEST_SEARCH_ADDRESS =
  "TripParamsFragment.REQUEST_SEARCH_ADDRESS"
