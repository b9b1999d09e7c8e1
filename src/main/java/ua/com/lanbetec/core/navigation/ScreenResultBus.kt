/*
 * Combines emitting results with listener registration and access to the latest result, which can
 * be read or consumed.
 */
package ua.com.lanbetec.core.navigation

interface ScreenResultBus : ScreenResultEmitter {
    fun addScreenResultListener(listener: ScreenResultListener)
    fun removeScreenResultListener(listener: ScreenResultListener)
    fun peekLastResult(): LastResult?
    fun takeLastResult(): LastResult?
}
