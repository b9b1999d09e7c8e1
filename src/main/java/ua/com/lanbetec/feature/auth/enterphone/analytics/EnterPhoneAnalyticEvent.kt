/*
 * Analytics events for the phone entry screen; EnterPhone is sent under the name enter_phone.
 */
package ua.com.lanbetec.feature.auth.enterphone.analytics

import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

sealed class EnterPhoneAnalyticEvent(eventName: String) :
  SimpleAnalyticEvent(eventName) {

  object EnterPhone : EnterPhoneAnalyticEvent("enter_phone")

}
