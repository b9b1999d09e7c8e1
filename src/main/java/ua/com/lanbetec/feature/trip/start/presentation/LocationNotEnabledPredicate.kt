/*
 * Ignores the incoming indexed region and passes only while the view model's current location
 * access state does not equal Enabled.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate
import ua.com.lanbetec.core.domain.entity.preferences.Region

class LocationNotEnabledPredicate(private val viewModel: TripStartViewModel) : Predicate<IndexedValue<Region>> {

    override fun test(it: IndexedValue<Region>) = viewModel.locationAccessState.value != LocationAccessState.Enabled
}
