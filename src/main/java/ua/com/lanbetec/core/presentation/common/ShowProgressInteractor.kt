/*
 * Contract for switching a progress indicator on or off with a boolean.
 */
package ua.com.lanbetec.core.presentation.common

interface ShowProgressInteractor {

    fun setProgressVisible(isShow: Boolean)

}
