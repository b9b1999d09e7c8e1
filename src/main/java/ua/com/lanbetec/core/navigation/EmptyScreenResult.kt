/*
 * A singleton ScreenResult that carries no data.
 */
package ua.com.lanbetec.core.navigation

object EmptyScreenResult : ScreenResult
