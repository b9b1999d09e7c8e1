/*
 * Declares two private string keys, one for trip params requests and one for vote requests.
 */
package com.example.feature_notification_history_impl.notification.history.presentation

private const val REQUEST_TRIP_PARAMS = "TripHistoryFragment.REQUEST_TRIP_PARAMS"
private const val REQUEST_TRIP_VOTE = "TripHistoryFragment.REQUEST_TRIP_VOTE"
