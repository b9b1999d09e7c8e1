/*
 * Analytics events for the phone-change steps, each a singleton with a fixed event name.
 */
package ua.com.lanbetec.feature.userprofile.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class UserProfileAnalyticEvent(eventName: String) : SimpleAnalyticEvent(eventName) {

    object ChangePhone : UserProfileAnalyticEvent("change_phone")

    object ConfirmChangePhone : UserProfileAnalyticEvent("confirm_change_phone")
}
