/*
 * Publishes each fetched region list to availableRegions and sets the current region from the
 * value of its selected entry. Here selected is a member extension of the view model, so it is
 * reached through with(viewModel).
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.core.domain.entity.preferences.Region

class RegionsFetchedConsumer(private val viewModel: TripStartViewModel) :
    Consumer<List<Region>> {

    override fun accept(regions: List<Region>) {
        viewModel.setValue(viewModel.availableRegions, regions)
        viewModel.setCurrentRegion.invoke(with(viewModel) { regions.selected }.value)
        // Only the first list that arrives outside address search records myRegion and
        // selectedRegion, because setting isFetch blocks every later list.
        if (!viewModel.isSearchAddress && !viewModel.isFetch) {
            viewModel.isFetch = true
            viewModel.myRegion = with(viewModel) { regions.selected }.value
            viewModel.setValue(viewModel.selectedRegion, with(viewModel) { regions.selected })
        }
    }
}
