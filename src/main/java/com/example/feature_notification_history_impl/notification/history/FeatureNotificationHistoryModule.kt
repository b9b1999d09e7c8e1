/*
 * Registers the notification history feature with the app's feature system. It binds the
 * NotificationHistoryScreen key to NotificationHistoryFragment and supplies a Koin module whose
 * definitions all live in that fragment's scope. The three use cases are built from shared
 * Executors and repository definitions. The view model combines them with GetTripInfoUseCase and a
 * SavedStateHandle that the caller passes in when it requests the view model.
 */
package com.example.feature_notification_history_impl.notification.history

import com.example.feature_notification_history_api.NotificationHistoryScreen
import com.example.feature_notification_history_impl.notification.history.domain.interactor.DeleteTripUseCase
import com.example.feature_notification_history_impl.notification.history.domain.interactor.GetNotificationHistoryUseCase
import com.example.feature_notification_history_impl.notification.history.domain.interactor.ReadNotificationHistoryUseCase
import com.example.feature_notification_history_impl.notification.history.presentation.NotificationHistoryFragment
import com.example.feature_notification_history_impl.notification.history.presentation.NotificationHistoryViewModel
import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.trip.GetTripInfoUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import org.koin.androidx.viewmodel.dsl.viewModel

object FeatureNotificationHistoryModule: AppFeatureModule {
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        // The builder steps run in a chain: the screen binding is set first, then the Koin module,
        // and build() turns both into the returned AppFeatureInfo.
        return this.builder()
            .screenInfo(
                NotificationHistoryScreen::class with NotificationHistoryFragment
            ).koinModule {
                // These definitions resolve only through a Koin scope tied to a
                // NotificationHistoryFragment, so each fragment instance gets its own set.
                scope<NotificationHistoryFragment> {
                    // A scoped definition is created lazily on first request and reused until that
                    // fragment's scope closes.
                    scoped {
                        GetNotificationHistoryUseCase(
                            get<Executors>(),
                            get<UserRepository>()
                        )
                    }
                    // Uses the same Executors and UserRepository types as the history use case,
                    // but is its own scoped instance.
                    scoped {
                        ReadNotificationHistoryUseCase(
                            get<Executors>(),
                            get<UserRepository>()
                        )
                    }
                    // Unlike the two history use cases, this one depends on TripRepository rather
                    // than UserRepository.
                    scoped {
                        DeleteTripUseCase(
                            get<Executors>(),
                            get<TripRepository>()
                        )
                    }

                    // The saved state handle is passed in as the first definition parameter
                    viewModel { (handle: SavedStateHandle) ->
                        NotificationHistoryViewModel(
                            handle,
                            get<GetNotificationHistoryUseCase>(),
                            get<ReadNotificationHistoryUseCase>(),
                            get<GetTripInfoUseCase>(),
                            get<DeleteTripUseCase>()
                        )
                    }
                }
            }.build()
    }
}
