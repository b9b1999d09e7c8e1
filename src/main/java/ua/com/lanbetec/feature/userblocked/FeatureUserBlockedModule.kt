package ua.com.lanbetec.feature.userblocked

import org.joda.time.DateTime
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen
import ua.com.lanbetec.feature.userblocked.provider.presentation.UserBlockedByProviderFragment
import ua.com.lanbetec.feature.userblocked.lanbetec.presentation.UserBlockedByLanbetecFragment
import ua.com.lanbetec.feature.userblocked.lanbetec.presentation.UserBlockedByLanbetecViewModel

object FeatureUserBlockedModule : AppFeatureModule {

    /**
     * Both screens are registered against their fragment companions; only the ByLanbetec fragment
     * also gets a view model definition.
     */
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(UserBlockedScreen.ByProvider::class with UserBlockedByProviderFragment.Companion)
            .screenInfo(UserBlockedScreen.ByLanbetec::class with UserBlockedByLanbetecFragment.Companion)
            .koinModule {
                // Definitions in this scope belong to one UserBlockedByLanbetecFragment, so each
                // fragment instance gets its own view model, built with the end time passed when
                // it is first requested.
                scope<UserBlockedByLanbetecFragment> {
                    // The block end time is passed as the first definition parameter
                    scoped { (untilAt: DateTime?) ->
                        UserBlockedByLanbetecViewModel(
                            untilAt = untilAt,
                            getUserInfoUseCase = get(),
                            getAppVersionUseCase = get()
                        )
                    }
                }
            }
            .build()

}
