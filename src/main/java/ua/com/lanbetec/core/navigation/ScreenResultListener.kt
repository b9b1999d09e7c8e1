/*
 * Result callback; returning true marks the result handled and stops further delivery in
 * ScreenResultBusDefault.
 */
package ua.com.lanbetec.core.navigation

interface ScreenResultListener {
    fun onScreenResult(requestCode: String, result: ScreenResult): Boolean
}
