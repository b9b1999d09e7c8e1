/*
 * Maps the handler calls onto the Facebook App Events logger, which is created from the app
 * context only on first use. Screen views become viewed-content events with the screen name as the
 * content id, and registration becomes the standard completed-registration event. Checkout sends
 * its cost as the event's value to sum, and trip completion logs a purchase.
 */
package ua.com.lanbetec.analytics.handlers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalyticsHandler(private val appContext: Context) : AnalyticsHandler {

    private val fbLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(appContext)
    }

    override fun setUserId(userId: String) {
        // User id is not sent to Facebook
    }

    override fun trackEvent(eventName: String, params: Bundle?) {
        fbLogger.logEvent(eventName, params)
    }

    override fun setScreen(activity: FragmentActivity, screenName: String) {
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, screenName)
        trackEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundle)
    }

    override fun registrationComplete() {
        trackEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, null)
    }

    override fun beginCheckoutOrder(cost: Float) {
        // The cost travels as the event's numeric value rather than as a Bundle parameter.
        fbLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, cost.toDouble())
    }

    override fun tripSuccessfulComplete(cost: Float, currency: Currency) {
        // The Float is widened to Double before conversion, so 120.5f gives 120.5.
        fbLogger.logPurchase(BigDecimal.valueOf(cost.toDouble()), currency)
    }

}
