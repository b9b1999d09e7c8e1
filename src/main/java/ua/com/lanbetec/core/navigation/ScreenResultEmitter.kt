/*
 * Single-method contract for publishing a screen result tagged with a request code.
 */
package ua.com.lanbetec.core.navigation

interface ScreenResultEmitter {
    fun emitResult(requestCode: String, result: ScreenResult)
}
