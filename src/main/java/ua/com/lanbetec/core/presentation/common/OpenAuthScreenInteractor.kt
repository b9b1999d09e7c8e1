/*
 * Single-method contract for opening the authentication screen, taking and returning nothing.
 */
package ua.com.lanbetec.core.presentation.common

interface OpenAuthScreenInteractor {

    fun openAuthScreen()

}
