package ua.com.lanbetec.feature.trip.estimate.list.presentation

/**
 * Bundle key for the trip params; the class-name prefix keeps it distinct.
 */
private const val ARG_TRIP_PARAMS = "EstimateListFragment.ARG_TRIP_PARAMS"
