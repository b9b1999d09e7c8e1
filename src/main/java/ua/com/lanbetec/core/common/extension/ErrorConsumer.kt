/*
 * Pairs a predicate with a handler; consume runs the handler and returns true only when the
 * predicate matches the error.
 */
package ua.com.lanbetec.core.common.extension

class ErrorConsumer<T : Throwable>(
    private val predicate: Throwable.() -> Boolean,
    private val handler: (T) -> Unit
) {

    fun consume(error: Throwable): Boolean {
        return if (predicate(error)) {
            handler(error as T)
            true
        } else {
            false
        }
    }
}
