/*
 * Registers the technical-work feature: navigation maps TechnicalWorkScreen to
 * TechnicalWorkFragment's companion, and a Koin module supplies its dependencies. Data flows from
 * the shared Retrofit into HealthApi, then into HealthRepositoryImpl alongside the API domain,
 * then into CheckHealthUseCase and finally TechnicalWorkViewModel. The API and repository are
 * singletons under the feature's own qualifier, while the use case and view model are created
 * inside a fragment scope.
 */
package ua.com.lanbetec.feature.technicalwork

import org.joda.time.DateTime
import retrofit2.Retrofit
import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.data.DATA_API_DOMAIN
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.technicalwork.api.TechnicalWorkScreen
import ua.com.lanbetec.feature.technicalwork.data.remote.api.HealthApi
import ua.com.lanbetec.feature.technicalwork.data.repository.HealthRepositoryImpl
import ua.com.lanbetec.feature.technicalwork.domain.interactor.CheckHealthUseCase
import ua.com.lanbetec.feature.technicalwork.domain.repository.HealthRepository
import ua.com.lanbetec.feature.technicalwork.presentation.TechnicalWorkFragment
import ua.com.lanbetec.feature.technicalwork.presentation.TechnicalWorkViewModel

object FeatureTechnicalWorkModule : AppFeatureModule {

    /**
     * View model parameters are positional: the work's end time, then SavedStateHandle. The use
     * case and view model live only within a TechnicalWorkFragment scope.
     */
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo = builder()
        .screenInfo(
            TechnicalWorkScreen::class with TechnicalWorkFragment.Companion
        ).koinModule {
            // data
            single(LOCAL_DATA_LAYER) {
                // Reuses the app-wide Retrofit tagged DATA_LAYER, but the resulting HealthApi is
                // registered under LOCAL_DATA_LAYER, so consumers must request it with that
                // qualifier.
                get<Retrofit>(DATA_LAYER).create(HealthApi::class.java)
            }

            // repository
            single<HealthRepository>(LOCAL_DATA_LAYER) {
                // Both this binding and its healthApi argument use LOCAL_DATA_LAYER;
                // CheckHealthUseCase below resolves the repository the same way, and an
                // unqualified get would not find it.
                HealthRepositoryImpl(
                    apiDomain = get(DATA_API_DOMAIN),
                    healthApi = get(LOCAL_DATA_LAYER)
                )
            }

            // Definitions bound to the lifetime of the technical work screen
            scope<TechnicalWorkFragment> {
                // use-cases
                scoped { CheckHealthUseCase(get(), get(LOCAL_DATA_LAYER)) }

                // view models
                scoped { (endTime: DateTime, handle: SavedStateHandle) ->
                    TechnicalWorkViewModel(
                        savedStateHandle = handle,
                        initialEndTime = endTime,
                        checkHealthUseCase = get()
                    )
                }
            }
        }.build()
}
