/*
 * Outcome of a location permission request; toPermissionResult picks Denied or NotGranted from the
 * rationale flag.
 */
package ua.com.lanbetec.presentation.screens.main.enitity

sealed class PermissionResult {
    data object Denied : PermissionResult()
    data object NotGranted : PermissionResult()
    data object Granted : PermissionResult()
}
