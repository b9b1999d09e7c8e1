/*
 * Wraps a Region so the spinner displays its name as row text.
 */
package ua.com.lanbetec.feature.trip.start.presentation.adapter

import ua.com.lanbetec.core.domain.entity.preferences.Region

data class RegionItem(val region: Region) {
    override fun toString(): String {
        return region.name
    }
}
