package ua.com.lanbetec.core.presentation.common

/**
 * Returning false leaves the back event for other handling.
 */
interface BackButtonListener {

    /**
     * @return true if the listener has consumed the event, false otherwise.
     */
    fun onBackPressed(): Boolean

}
