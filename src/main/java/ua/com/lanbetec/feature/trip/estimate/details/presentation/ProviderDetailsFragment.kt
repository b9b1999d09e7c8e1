package ua.com.lanbetec.feature.trip.estimate.details.presentation

/**
 * The class-name prefix keeps these keys from clashing with other keys in a shared Bundle.
 */
private const val ARG_TRIP_PARAMS = "ProviderDetailsFragment.ARG_TRIP_PARAMS"
private const val ARG_ESTIMATE_INFO = "ProviderDetailsFragment.ARG_ESTIMATE_INFO"
