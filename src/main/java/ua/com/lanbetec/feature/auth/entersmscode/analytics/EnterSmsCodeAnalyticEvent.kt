/*
 * Base type for analytics events sent from the SMS code entry screen.
 */
package ua.com.lanbetec.feature.auth.entersmscode.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class EnterSmsCodeAnalyticEvent(
    eventName: String
) : SimpleAnalyticEvent(eventName) {
}
