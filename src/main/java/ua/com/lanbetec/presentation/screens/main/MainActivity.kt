package ua.com.lanbetec.presentation.screens.main

private const val MAP_BOUNDS_PADDING = 100
private const val CAMERA_ANIMATION_DURATION: Int = 300
/**
 * Moving to new bounds animates longer than an ordinary camera move (1000 vs 300).
 */
private const val NEW_BOUNDS_ANIMATION_DURATION: Int = 1000
