/*
 * Sends the handler calls to a Firebase Analytics instance obtained lazily from the app context.
 * Registration, checkout and successful trips use the custom event names defined at the top of the
 * file. Screens use Firebase's standard screen-view event. Only trip completion carries an amount.
 */
package ua.com.lanbetec.analytics.handlers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Currency

/**
 * Registration is reported under this name, not under a Firebase standard event.
 */
private const val EVENT_COMPLETED_REGISTRATION: String = "confirm_phone"

private const val EVENT_INITIATED_CHECKOUT: String = "create_trip_order"

private const val EVENT_SUCCESSFUL_TRIP: String = "successful_trip"

class FirebaseAnalyticsHandler(private val appContext: Context) : AnalyticsHandler {

    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(appContext)
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun trackEvent(eventName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(eventName, params)
    }

    override fun setScreen(activity: FragmentActivity, screenName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // localClassName is the activity's class name relative to the app package.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.localClassName)
        trackEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun registrationComplete() {
        trackEvent(EVENT_COMPLETED_REGISTRATION, null)
    }

    override fun beginCheckoutOrder(cost: Float) {
        // The cost is not sent, so the event has no parameters.
        trackEvent(EVENT_INITIATED_CHECKOUT, null)
    }

    override fun tripSuccessfulComplete(cost: Float, currency: Currency) {
        val bundle = Bundle()
        // For example, 250f in UAH gives value=250.0 and currency="UAH".
        bundle.putDouble("value", cost.toDouble())
        bundle.putString("currency", currency.currencyCode)
        trackEvent(EVENT_SUCCESSFUL_TRIP, bundle)
    }

}
