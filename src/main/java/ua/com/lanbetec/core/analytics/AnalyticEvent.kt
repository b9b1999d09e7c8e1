/*
 * Contract for analytics events: a name plus optional string parameters.
 */
package ua.com.lanbetec.core.analytics

interface AnalyticEvent {
    val eventName: String
    val params: Map<String, String>?
}
