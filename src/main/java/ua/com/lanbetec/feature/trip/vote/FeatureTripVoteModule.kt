/*
 * Registers the trip vote feature. It links TripVoteScreen to TripVoteFragment's companion for
 * navigation and supplies a Koin module whose definitions live in the fragment's scope. The two
 * vote use cases are scoped there, and the view model is built from runtime parameters plus four
 * dependencies that Koin resolves.
 */
package ua.com.lanbetec.feature.trip.vote

import org.koin.androidx.viewmodel.dsl.viewModel

import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen
import ua.com.lanbetec.feature.trip.vote.domain.interactor.SendVoteUseCase
import ua.com.lanbetec.feature.trip.vote.domain.interactor.UpdateVoteUseCase
import ua.com.lanbetec.feature.trip.vote.presentation.TripVoteFragment
import ua.com.lanbetec.feature.trip.vote.presentation.TripVoteViewModel

import androidx.lifecycle.SavedStateHandle

object FeatureTripVoteModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        return builder()
            .screenInfo(TripVoteScreen::class.with(TripVoteFragment.Companion))
            .koinModule {
                // These definitions resolve only inside a scope tied to TripVoteFragment, so that
                // scope must exist before the fragment asks for them.
                scope<TripVoteFragment> {
                    // Scoped means one instance per TripVoteFragment scope, dropped when that
                    // scope closes, and each get() is resolved by type from other Koin modules.
                    scoped { SendVoteUseCase(get(), get(), get()) }
                    scoped { UpdateVoteUseCase(get(), get(), get()) }
                    // Parameters are passed by the fragment in this order
                    viewModel { (tripId: Int, voteId: Int?, voteRating: String?, voteComment: String?,
                                    savedStateHandle: SavedStateHandle) ->
                        TripVoteViewModel(
                            savedStateHandle,
                            tripId,
                            voteId,
                            voteRating,
                            voteComment,
                            get(),
                            get(),
                            get(),
                            get()
                        )
                    }
                }
            }
            .build()
    }
}
