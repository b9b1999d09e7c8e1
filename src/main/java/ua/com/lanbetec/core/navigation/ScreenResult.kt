/*
 * Marker type for any value a screen hands back through the result bus.
 */
package ua.com.lanbetec.core.navigation

interface ScreenResult {

}
