/*
 * Defines the calls that each analytics backend must implement, covering user id, events, screens,
 * registration, checkout and completed trips.
 */
package ua.com.lanbetec.analytics.handlers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Currency

public interface AnalyticsHandler {
    public fun setUserId(userId:String)
    public fun trackEvent(eventName:String, params: Bundle?)
    public fun setScreen(activity: FragmentActivity, screenName: String)
    public fun registrationComplete()
    public fun beginCheckoutOrder(cost: Float)
    public fun tripSuccessfulComplete(cost: Float, currency: Currency)

}
