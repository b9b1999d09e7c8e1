/*
 * Maps any Throwable to a message string for display.
 */
package ua.com.lanbetec.core.domain.repository

interface ErrorMessageRepository {
    fun getMessage(error: Throwable): String
}
