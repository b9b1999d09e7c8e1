/*
 * Declares the analytics operations callers use: user identity, screen views, named events, and
 * checkout and trip milestones that carry a cost.
 */
package ua.com.lanbetec.core.analytics

import androidx.fragment.app.FragmentActivity

interface AnalyticsManager {

    fun setUserId(userId: String)

    fun setScreen(activity: FragmentActivity, screenName: String)

    fun registrationComplete()

    fun beginCheckoutOrder(cost: Float)

    fun tripSuccessfulComplete(cost: Float)

    fun trackEvent(event: AnalyticEvent)

    fun trackEvent(eventName: String)
}
