/*
 * Contract for displaying an error given as a plain message string.
 */
package ua.com.lanbetec.core.presentation.common

interface ShowErrorInteractor {

    fun showError(message: String)

}
