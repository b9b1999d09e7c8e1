package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class TopPlacesConsumer(private val viewModel: TripStartViewModel) : Consumer<List<PlaceInfo>> {
    override fun accept(placesInfo: List<PlaceInfo>) {
        with(viewModel){
            // Replace the top places only when the new list has a place not shown yet
            val containsDiff = placesInfo.any { topPlaces.value?.contains(it) != true }
            // An empty list, or one that only drops or reorders places already shown, keeps the
            // current value.
            if (containsDiff) {
                topPlaces.setValue(placesInfo)
            }
        }
    }
}
