/*
 * Prepares process-wide state when the application starts. It installs a global RxJava error
 * handler and starts the Koin container with the core, data, navigation and app modules. It then
 * resolves a FeatureLoader from that container and hands it each feature module in turn. The
 * loader can only be fetched once Koin has been started, so the steps must stay in this order.
 */
package ua.com.lanbetec

import android.app.Application
import android.util.Log
import com.example.feature_notification_history_impl.notification.history.FeatureNotificationHistoryModule
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import ua.com.lanbetec.core.domain.provider.StringResourceProvider
import ua.com.lanbetec.di.APP_DATA_LAYER
import ua.com.lanbetec.di.appModule
import ua.com.lanbetec.di.coreModule
import ua.com.lanbetec.di.dataModule
import ua.com.lanbetec.di.navigationModule
import ua.com.lanbetec.feature.auth.FeatureAuthModule
import ua.com.lanbetec.feature.payment.FeaturePaymentModule
import ua.com.lanbetec.feature.payment.cards.FeaturePaymentCardsModule
import ua.com.lanbetec.feature.searchaddress.FeatureSearchAddressModule
import ua.com.lanbetec.feature.settings.FeatureSettingsModule
import ua.com.lanbetec.feature.technicalwork.FeatureTechnicalWorkModule
import ua.com.lanbetec.feature.trip.active.FeatureTripActiveModule
import ua.com.lanbetec.feature.trip.estimate.FeatureTripEstimateModule
import ua.com.lanbetec.feature.trip.history.FeatureTripHistoryModule
import ua.com.lanbetec.feature.trip.params.FeatureTripParamsModule
import ua.com.lanbetec.feature.trip.searchcar.FeatureTripSearchCarModule
import ua.com.lanbetec.feature.trip.start.FeatureTripStartModule
import ua.com.lanbetec.feature.trip.vote.FeatureTripVoteModule
import ua.com.lanbetec.feature.userblocked.FeatureUserBlockedModule
import ua.com.lanbetec.feature.userprofile.FeatureUserProfileModule
import ua.com.lanbetec.features.FeatureLoader

private const val TAG_RX_ERROR = "RX_ERROR"

class LanbetecApplication : Application(), StringResourceProvider {

    override fun onCreate() {
        // The Application base setup has to run before any of this class's own initialisation.
        super.onCreate()
        // Errors that RxJava cannot deliver to a subscriber end up here and are logged under
        // TAG_RX_ERROR with an empty message. Without a handler, RxJava passes them to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { Log.e(TAG_RX_ERROR, "", it) }
        startKoin {
            // Koin's internal logging is limited to error-level messages.
            androidLogger(Level.ERROR)
            // Binds this Application as the Android context, so definitions in the modules can
            // inject it.
            androidContext(this@LanbetecApplication)
            // The data module is built from a base URL, an API path prefix, a websocket endpoint
            // and a fourth string that is passed through unchanged.
            modules(
                coreModule,
                dataModule(
                    "https://api.ride-service.example/",
                    "api/v1/",
                    "ws://centrifugo.ride-service.example:8002/connection/websocket",
                    "336"
                ),
                navigationModule,
                appModule
            )
        }
        // Resolves the loader registered under the APP_DATA_LAYER qualifier. Koin throws if this
        // runs before startKoin.
        loadFeatures(get<FeatureLoader>(APP_DATA_LAYER))
    }

    /**
     * The result of each loadFeature call receives the next call, so modules are handed over in
     * the order listed. The function returns the result of the last call.
     */
    private fun loadFeatures(featureLoader: FeatureLoader) = featureLoader
        .loadFeature(FeatureSettingsModule)
        .loadFeature(FeatureAuthModule)
        .loadFeature(FeatureTripStartModule)
        .loadFeature(FeatureSearchAddressModule)
        .loadFeature(FeatureTripParamsModule)
        .loadFeature(FeatureNotificationHistoryModule)
        .loadFeature(FeatureTripEstimateModule)
        .loadFeature(FeatureTripSearchCarModule)
        .loadFeature(FeatureTripActiveModule)
        .loadFeature(FeatureTripHistoryModule)
        .loadFeature(FeatureTripVoteModule)
        .loadFeature(FeatureUserBlockedModule)
        .loadFeature(FeatureUserProfileModule)
        .loadFeature(FeatureTechnicalWorkModule)
        .loadFeature(FeaturePaymentCardsModule)
        .loadFeature(FeaturePaymentModule)

}
