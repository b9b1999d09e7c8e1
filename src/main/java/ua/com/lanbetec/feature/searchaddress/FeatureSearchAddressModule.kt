/*
 * Registers the search-address feature: it maps SearchAddressScreen to SearchAddressFlowFragment
 * and supplies the Koin definitions its two fragments need. Each fragment gets its own Koin scope.
 * The search scope builds three use cases once per scope and feeds them to SearchAddressViewModel.
 * The set-on-map scope only builds its view model. Both view models take runtime parameters (an
 * optional PlaceInfo and the SavedStateHandle), so callers must pass them in that order.
 */
package ua.com.lanbetec.feature.searchaddress

import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.viewmodel.dsl.viewModel
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.GetPlaceInfoUseCase
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.GetPlacesUseCase
import ua.com.lanbetec.feature.searchaddress.search.domain.interactor.SetFavoritePlaceUseCase
import ua.com.lanbetec.feature.searchaddress.search.presentation.SearchAddressFragment
import ua.com.lanbetec.feature.searchaddress.search.presentation.SearchAddressViewModel
import ua.com.lanbetec.feature.searchaddress.setonmap.presentation.FragmentSetAddressOnMap
import ua.com.lanbetec.feature.searchaddress.setonmap.presentation.SetAddressOnMapViewModel

object FeatureSearchAddressModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(
                SearchAddressScreen::class with SearchAddressFlowFragment
            )
            .koinModule {
                // Definitions marked scoped live as long as a SearchAddressFragment scope, so the
                // view model and the use cases share one instance per fragment scope. They are not
                // visible from the FragmentSetAddressOnMap scope.
                scope<SearchAddressFragment> {
                    scoped {
                        // Executors and repositories are resolved by type from the Koin graph when
                        // the scope first asks for this use case.
                        GetPlacesUseCase(
                            executors = get(),
                            userRepository = get(),
                            locationRepository = get(),
                        )
                    }

                    scoped {
                        GetPlaceInfoUseCase(
                            executors = get(),
                            locationRepository = get(),
                        )
                    }

                    scoped {
                        SetFavoritePlaceUseCase(
                            executors = get(),
                            userRepository = get(),
                        )
                    }

                    // The parameters are destructured by position, so the PlaceInfo must come
                    // first and the SavedStateHandle second. The address is passed on as is,
                    // including null. The three get() calls are resolved by the types of the
                    // remaining constructor parameters.
                    viewModel { (searchAddress: PlaceInfo?, savedStateHandle: SavedStateHandle) ->
                        SearchAddressViewModel(
                            savedStateHandle,
                            searchAddress,
                            get(),
                            get(),
                            get(),
                        )
                    }
                }
                scope<FragmentSetAddressOnMap> {
                    // Here a null address becomes PlaceInfo.EMPTY, so SetAddressOnMapViewModel
                    // never receives null, unlike the search view model.
                    viewModel { (searchAddress: PlaceInfo?, savedStateHandle: SavedStateHandle) ->
                        SetAddressOnMapViewModel(
                            savedStateHandle,
                            searchAddress ?: PlaceInfo.EMPTY,
                        )
                    }
                }
            }
            .build()
}
