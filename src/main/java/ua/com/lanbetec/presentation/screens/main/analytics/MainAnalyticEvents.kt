/*
 * Analytic events of the main screen; ShareApp is tracked under its event name when the app is
 * shared from the menu.
 */
package ua.com.lanbetec.presentation.screens.main.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class MainAnalyticEvents(eventName: String) : SimpleAnalyticEvent(eventName) {
  object ShareApp : MainAnalyticEvents("link_share")
}
