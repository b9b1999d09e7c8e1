/*
 * Tells whether a camera move came from a user gesture or from code; MapViewModel cancels
 * my-location tracking only on USER.
 */
package ua.com.lanbetec.presentation.screens.main

enum class MapMoveReason {
    USER,
    INTERNAL
}
