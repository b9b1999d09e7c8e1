/*
 * Base type for analytics events sent from the phone call confirmation screen.
 */
package ua.com.lanbetec.feature.auth.phonecall.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class EnterCallPhoneAnalyticEvent(
        eventName: String
) : SimpleAnalyticEvent(eventName) {

}
