/*
 * Delivers each emitted result to listeners, newest registered first, stopping at the first one
 * that returns true, and keeps the latest result so a screen that was not listening can read it
 * later.
 */
package ua.com.lanbetec.core.navigation

class ScreenResultBusDefault : ScreenResultBus {
    private var _lastResult: LastResult? = null
    private val listeners = mutableListOf<ScreenResultListener>()

    override fun emitResult(requestCode: String, result: ScreenResult) {
        // Stored before delivery, so it is kept even when a listener handles the result.
        _lastResult = LastResult(requestCode, result)
        for (listener in listeners.reversed()) {
            if (listener.onScreenResult(requestCode, result)) {
                break
            }
        }
    }

    override fun addScreenResultListener(listener: ScreenResultListener) {
        // Removing first keeps each listener at most once and moves a re-added one to the front of
        // delivery.
        removeScreenResultListener(listener)
        listeners.add(listener)
    }

    override fun removeScreenResultListener(listener: ScreenResultListener) {
        listeners.remove(listener)
    }

    override fun peekLastResult(): LastResult? {
        return _lastResult
    }

    /**
     * Returns the stored result and clears it, so a second call gets null until the next emit.
     */
    override fun takeLastResult(): LastResult? {
        return _lastResult.also {
            _lastResult = null
        }
    }
}
