package ua.com.lanbetec.presentation.screens.main

private const val ACTION_RATE_APP = "ACTION_RATE_APP"
private const val ACTION_SHARE_APP = "ACTION_SHARE_APP"
private const val EXTRA_TRIP_ID = "tripId"
/**
 * Same string as Intent.ACTION_VIEW, written here as a literal.
 */
private const val VIEW = "android.intent.action.VIEW"
