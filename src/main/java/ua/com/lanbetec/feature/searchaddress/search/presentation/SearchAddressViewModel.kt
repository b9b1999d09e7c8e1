/*
 * Drives an address search screen: typed text is debounced into place lookups, and the results
 * become address items or a single not-found item. Clicks on an address either refine the query or
 * load full place details. Exact places are returned through a result event; others open the
 * set-on-map step. The query text and the last selected place id live in saved state, so a search
 * resumes after the process is recreated. Marking a favorite re-runs the current query so the list
 * reflects it.
 */
package ua.com.lanbetec.feature.searchaddress.search.presentation

import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.bindProgress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.common.extension.debounce
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.GetPlaceInfoUseCase
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.GetPlacesUseCase
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.SetFavoritePlaceUseCase
import ua.com.lanbetec.feature.searchaddress.search.presentation.adapter.AddressItem

class SearchAddressViewModel(
    savedStateHandle: SavedStateHandle,
    private val initialPlaceInfo: PlaceInfo?,
    private val getPlacesUseCase: GetPlacesUseCase,
    private val getPlaceInfoUseCase: GetPlaceInfoUseCase,
    private val setFavoritePlaceUseCase: SetFavoritePlaceUseCase,
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Remembers the last inexact place copied into the query, so a second click on that same item
     * loads its details instead of only refilling the text.
     */
    private var lastSelectedPlaceId by SavedStateDelegate.valueNonNull("")

    val addresses = state<List<AddressItem>>()
    val loadingAddresses = progressState(false)
    val canClearQuery = state(false)
    /**
     * Prefilled with the initial place's name, or empty when there is no initial place.
     */
    val inputSearchQuery by SavedStateDelegate
        .inputControl(initialPlaceInfo?.name.orEmpty())

    val eventGoToSetPlaceOnMap = event<PlaceInfoHolder>()
    val eventResultPlaceInfo = event<PlaceInfo>()

    private val actionGetPlace = actionNone()
    val actionOnAddressItemClick = action<AutoCompletePlaceInfo>()
    val actionOnAddressFavoriteClick = action<AutoCompletePlaceInfo>()
    val actionOnAddressActionClick = action<AutoCompletePlaceInfo>()
    val actionOnClickSetOnMap = actionNone()

    /**
     * An empty lookup result becomes one NotFound item, so every successful search leaves a
     * non-empty list for the adapter.
     */
    internal val fetchPlaces by invocable<String> { query ->
        getPlacesUseCase.execute(query).bindProgress(loadingAddresses.consumer)
            .map { result ->
                if (result.isEmpty()) {
                    listOf(AddressItem.NotFound)
                } else {
                    result.map { AddressItem.Address(it) }
                }
            }
            .doOnSuccess(addresses.consumer)
            .ignoreElement()
    }

    /**
     * On success it fires actionGetPlace, which re-runs the current query to refresh the list.
     */
    internal val fetchSetFavoritePlace by invocable<AutoCompletePlaceInfo> {
        setFavoritePlaceUseCase.execute(it).bindProgress()
            .doOnComplete { actionGetPlace.call(Unit) }
    }

    init {
        // The clear flag is set before debounce so it follows every keystroke, while lookups run
        // only after typing pauses.
        bind(inputSearchQuery.value) { flow ->
            flow.doOnNext { canClearQuery.setValue(it.isNotEmpty()) }
                .debounce()
                .doOnNext { fetchPlaces(it) }
        }
        bind(actionGetPlace) { flow ->
            flow.map { inputSearchQuery.value.value ?: " " }
                .doOnNext { fetchPlaces(it) }
        }
        bind(actionOnClickSetOnMap) { flow ->
            flow.doOnNext { eventGoToSetPlaceOnMap.call(PlaceInfoHolder(initialPlaceInfo)) }
        }
        bind(actionOnAddressActionClick) { flow ->
            flow.map { it.mainText + " " }
                .doOnNext(inputSearchQuery.actionChangeValue.consumer)
        }
        bind(actionOnAddressFavoriteClick) { flow ->
            flow.doOnNext { fetchSetFavoritePlace(it) }
        }
        bind(actionOnAddressItemClick) { flow ->
            flow.switchMap { placeInfo ->
                // A new inexact place only fills the query; selecting it again loads its details
                if ((placeInfo.isExactAddress).not() && placeInfo.placeId != lastSelectedPlaceId) {
                    Observable.fromAction<Unit> {
                        lastSelectedPlaceId = placeInfo.placeId
                        inputSearchQuery.actionChangeValue.call(placeInfo.selectedText ?: placeInfo.mainText)
                    }
                } else {
                    fetchPlaceInfo(placeInfo).toObservable<Unit>()
                }
            }
        }
    }

    /**
     * Loads details for the clicked place and routes them by the exactness flag of the clicked
     * item.
     */
    private fun fetchPlaceInfo(info: AutoCompletePlaceInfo): Completable {
        return getPlaceInfoUseCase.execute(info.placeId)
            .bindProgress().map { PlaceInfoEx(it, info.isExactAddress) }
            .doOnSuccess {
                if (it.isExactAddress) {
                    eventResultPlaceInfo.call(it.placeInfo)
                } else {
                    eventGoToSetPlaceOnMap.call(PlaceInfoHolder(it.placeInfo))
                }
            }
            .ignoreElement()
    }

    /**
     * Carries that flag alongside the loaded details into doOnSuccess.
     */
    data class PlaceInfoEx(
        val placeInfo: PlaceInfo,
        val isExactAddress: Boolean,
    )

    /**
     * Lets the map event carry a place that may be null.
     */
    data class PlaceInfoHolder(
        val placeInfo: PlaceInfo?,
    )

}
