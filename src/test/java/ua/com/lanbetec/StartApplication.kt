package ua.com.lanbetec

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.feature_notification_history_api.NotificationHistoryScreen
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import ua.com.lanbetec.core.domain.provider.StringResourceProvider
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.ScreenRegistration
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.di.APP_DATA_LAYER
import ua.com.lanbetec.di.appModule
import ua.com.lanbetec.di.coreModule
import ua.com.lanbetec.di.dataModule
import ua.com.lanbetec.di.navigationModule
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.settings.FeatureSettingsModule
import ua.com.lanbetec.feature.technicalwork.api.TechnicalWorkScreen
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.userprofile.api.UserProfileScreen
import ua.com.lanbetec.features.FeatureLoader
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase

/**
 * Test-only start while LanbetecApplication is left out of the build (it loads feature modules that don't compile
 * yet): what LanbetecApplication.onCreate does, loading the feature modules that compile; every screen of the others
 * opens a [PendingScreenFragment] that keeps the screen it stands for. Goes once LanbetecApplication compiles.
 */
class StartApplication : Application(), StringResourceProvider {

    override fun onCreate() {
        super.onCreate()
        RxJavaPlugins.setErrorHandler { Log.e("RX_ERROR", "", it) }
        startKoin {
            androidContext(this@StartApplication)
            modules(
                coreModule,
                dataModule("https://api.ride-service.example/", "api/v1/", "ws://centrifugo.ride-service.example:8002/connection/websocket", "336"),
                navigationModule,
                appModule,
                // FeatureUserProfileModule's root definition, which MainViewModel uses.
                module { factory { GetUserInfoUseCase(get(), get()) } }
            )
        }
        get<FeatureLoader>(APP_DATA_LAYER).loadFeature(FeatureSettingsModule)
        get<ScreenRegistration>().registrate(
            listOf(
                AuthScreen.EnterPhone::class, AuthScreen.AcceptPolicy::class, TripStartScreen::class,
                TripParamsScreen::class, TripEstimateScreen::class, TripSearchCarScreen::class, UserProfileScreen::class,
                TripHistoryScreen::class, NotificationHistoryScreen::class, PaymentCardsScreen::class,
                TechnicalWorkScreen::class
            ).map { it with PendingScreenFragment }
        )
    }
}

/** Stands for the screen of a feature not in the build yet: shows the screen's name and keeps the screen. */
class PendingScreenFragment : Fragment() {
    var screen: AppScreen.FragmentScreen.FeatureScreen? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = screen.toString(); textSize = 24f }

    companion object : FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen> {
        override fun createInstance(screen: AppScreen.FragmentScreen.FeatureScreen) =
            PendingScreenFragment().also { it.screen = screen }
    }
}
