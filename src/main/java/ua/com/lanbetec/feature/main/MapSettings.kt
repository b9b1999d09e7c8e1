/*
 * Carries the cursor visibility and bottom padding that MainMap.setMapSettings applies.
 */
package ua.com.lanbetec.feature.main

data class MapSettings(
    val cursorVisible: Boolean,
    val bottomPadding: Int
)
