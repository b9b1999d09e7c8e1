/*
 * Name-only event; params start null and are not settable from outside.
 */
package ua.com.lanbetec.core.analytics

open class SimpleAnalyticEvent(
    override val eventName: String
) : AnalyticEvent {

    final override var params: Map<String, String>? = null
        private set
}
