/*
 * Fans every analytics call out to each handler in the injected list, in list order, so one call
 * here reaches every configured backend. Event parameters are turned into a Bundle once, and each
 * handler then receives that same Bundle. Trip completion always carries the UAH currency. With an
 * empty handler list every call does nothing.
 */
package ua.com.lanbetec.analytics

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Currency
import ua.com.lanbetec.analytics.handlers.AnalyticsHandler
import ua.com.lanbetec.core.analytics.AnalyticEvent
import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.analytics.SimpleAnalyticEvent

class AnalyticsManagerImpl(
    private val analyticsHandlers: List<AnalyticsHandler>
) : AnalyticsManager {


    override fun setUserId(userId: String) {
        execute { it.setUserId(userId) }
    }

    override fun trackEvent(event: AnalyticEvent) {
        // Built once, before the loop, so all handlers share one Bundle instance; an event without
        // params passes null to each handler.
        val bundle = event.params?.toBundle()
        execute { it.trackEvent(event.eventName, bundle) }
    }

    override fun trackEvent(eventName: String) {
        // Wraps the bare name so it goes through the same path as events with params, here with no
        // params.
        trackEvent(SimpleAnalyticEvent(eventName))
    }

    override fun setScreen(activity: FragmentActivity, screenName: String) {
        execute { it.setScreen(activity, screenName) }
    }

    override fun registrationComplete() {
        execute { it.registrationComplete() }
    }

    override fun beginCheckoutOrder(cost: Float) {
        execute { it.beginCheckoutOrder(cost) }
    }

    override fun tripSuccessfulComplete(cost: Float) {
        // The currency is fixed here, so callers supply only the amount.
        execute { it.tripSuccessfulComplete(cost, Currency.getInstance("UAH")) }
    }

    private fun execute(block: (AnalyticsHandler) -> Unit) {
        // An exception thrown by one handler stops the handlers after it in the list.
        analyticsHandlers.forEach(block)
    }

    private fun Map<String, String>.toBundle(): Bundle {
        // Each entry is stored as a String; an empty map gives an empty Bundle, not null.
        return Bundle().apply { forEach { (key, value) -> putString(key, value) } }
    }
}
