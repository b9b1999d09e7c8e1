/*
 * Holds the main screen's startup, menu and deep-link logic. The first actionOnCreate runs
 * initialize: ID setup and a user fetch, retried every 5 s. It then either asks for policy
 * acceptance or hands the intent to resolveIntent, which turns a trip ID, a rate or share action,
 * or a VIEW link into a navigation event. isReady becomes true only when both initialization and
 * the map are ready, which releases the splash screen. Menu actions map to events, and the debug
 * action edits the server URL stored in settings.
 */
package ua.com.lanbetec.presentation.screens.main

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl
import com.belrorix.reactiveviewmodel.widget.inputControl

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.io.IOException
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import ua.com.lanbetec.core.common.extension.retryInterval
import ua.com.lanbetec.core.common.utils.DeviceUtils
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.exception.isUncontrolledChangingBehaviorError
import ua.com.lanbetec.core.domain.interactor.app.GetAppVersionUseCase
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.trip.GetTripInfoUseCase
import ua.com.lanbetec.core.domain.provider.NetworkConnectionStateProvider
import ua.com.lanbetec.core.domain.provider.NetworkStateProvider
import ua.com.lanbetec.core.formatting.formatReportTime
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate
import ua.com.lanbetec.domain.interactor.initid.InitIdUseCase
import ua.com.lanbetec.domain.interactor.payment.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.presentation.screens.main.analytics.MainAnalyticEvents
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase

/**
 * Intent actions and the extra recognized by resolveIntent; VIEW has the same value as
 * Intent.ACTION_VIEW.
 */
private const val ACTION_RATE_APP = "ACTION_RATE_APP"
private const val ACTION_SHARE_APP = "ACTION_SHARE_APP"
private const val EXTRA_TRIP_ID = "tripId"
private const val VIEW = "android.intent.action.VIEW"

class MainViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTripInfoUseCase: GetTripInfoUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val checkNeedShowPaymentsUseCase: CheckNeedShowPaymentsUseCase,
    private val initIdUseCase: InitIdUseCase,
    private val mainSettings: MainSettings,
    networkConnectionStateProvider: NetworkConnectionStateProvider,
    networkState: NetworkStateProvider
) : SavedStateViewModel(savedStateHandle) {

    // STATES
    private val isInitialized by SavedStateDelegate.state(false)
    /**
     * Not part of saved state; onMapReady sets it again after recreation.
     */
    private val isMapReady = state(false)
    val isReady = state(false)
    val connectionError = state(false)
    /**
     * Empty until the first network error arrives.
     */
    val networkError = state<IOException>(null)
    val needShowPayment = state(false)

    // EVENTS
    val eventGoToRateApp = eventNone()
    val eventGoToMarketRateApp = eventNone()
    val eventGoToSearchCar = event<TripInfo>()
    val eventGoToTripStart = eventNone()
    val eventGoToProfile = eventNone()
    val eventHideSplashScreen = eventNone()
    val eventGoToTripHistory = eventNone()
    val eventGoToNotificationHistory = eventNone()
    val eventGoToPaymentCards = event<String>()
    val eventGoAcceptPolicy = eventNone()
    val eventOpenReportProblem = event<ReportMailInfo>()
    val eventOpenRule = event<String>()
    val eventShareApp = eventNone()
    val eventRestartActivity = eventNone()

    // ACTIONS
    val actionMenuProfileClick = debouncedActionNone()
    val actionMenuTripHistoryClick = debouncedActionNone()
    val actionMenuNotificationHistoryClick = debouncedActionNone()
    val actionMenuPaymentCardsClick = debouncedActionNone()
    val actionMenuDebugClick = debouncedActionNone()
    val actionMenuReportProblemClick = debouncedActionNone()
    val actionMenuRateAppClick = debouncedActionNone()
    val actionMenuShareAppClick = debouncedActionNone()
    val actionMenuRuleClick = debouncedActionNone()
    val actionOnMapReady = actionNone()
    val actionCheckNeedShowPayment = actionNone()
    val actionOnNewIntent = action<Intent>()
    val actionOnCreate = action<Intent>()

    // DIALOGS
    val inputServerUrl = inputControl(mainSettings.serverUrl.value)
    val dialogChangeServerUrl = dialogControl<Unit, DialogResult>()

    //INVOCABLES
    private val initialize by invocable<Intent> {
        // The retry lambda runs on each failure: it hides the splash screen and returns false for
        // errors accepted by isUncontrolledChangingBehaviorError. doFinally sets isInitialized
        // even on error or disposal, so later intents go straight to resolveIntent.
        initIdUseCase.execute()
            .andThen(getUserInfoUseCase.execute())
            .retryInterval(5L, TimeUnit.SECONDS) {
                call(eventHideSplashScreen)
                !it.isUncontrolledChangingBehaviorError()
            }
            .doOnSuccess { userInfo ->
                if (userInfo.isPolicyAccepted == true) {
                    resolveIntent(it)
                } else {
                    call(eventGoAcceptPolicy)
                }
            }
            .ignoreElement()
            .doFinally { setValue(isInitialized, true) }
    }
    private val resolveIntent by invocable<Intent> {
        when {
            it.hasExtra(EXTRA_TRIP_ID) -> {
                // The trip ID extra is a string parsed to Int. A missing or non-numeric value
                // fails here and, like a failed fetch, leads to trip start unless the error is an
                // uncontrolled behaviour change. An executed trip goes to trip start, and any
                // other status resumes the car search.
                Single.fromCallable { it.getStringExtra(EXTRA_TRIP_ID)!!.toInt() }
                    .flatMap { id -> getTripInfoUseCase.execute(id) }
                    .doOnSuccess { tripInfo ->
                        if (tripInfo.status == TripStatusType.EXECUTED) call(eventGoToTripStart)
                        else call(eventGoToSearchCar, tripInfo)
                    }
                    .doOnError { if (!it.isUncontrolledChangingBehaviorError()) call(eventGoToTripStart) }
                    .ignoreElement()
            }
            it.action == ACTION_RATE_APP -> Completable.fromAction { call(eventGoToMarketRateApp) }
            it.action == ACTION_SHARE_APP -> Completable.fromAction {
                call(eventShareApp)
            }
            // A value parsed from the link opens payment cards with it; a null URI leads to trip
            // start.
            it.action == VIEW -> Completable.fromAction {
                val status = parseUriForString(it.data)
                status?.let { call(eventGoToPaymentCards, it) } ?: call(eventGoToTripStart)
            }
            else -> Completable.fromAction { call(eventGoToTripStart) }
        }
    }
    private val showServerUrlDialog by invocable<Unit> {
        dialogChangeServerUrl
            .showForResult(Unit)
            .doOnSuccess {
                if (it == DialogResult.Accept) {
                    // Trimmed input is saved, and null input saves an empty string.
                    mainSettings.serverUrl.value = inputServerUrl.value.value?.trim() ?: ""
                    call(eventRestartActivity)
                }
            }
            .ignoreElement()
    }

    init {
        // Sets the flag only on the first change, so repeated map-ready calls do not re-emit.
        actionOnMapReady.bind { doOnNext { setValueIfChanged(isMapReady, true) } }
        actionCheckNeedShowPayment.bind {
            // switchMapMaybe drops an unfinished check when a new one starts.
            switchMapMaybe { checkNeedShowPaymentsUseCase.execute(Unit) }
                .doOnNext { setValue(needShowPayment, it) }
        }

        actionMenuProfileClick.bind { doOnNext(eventGoToProfile.consumer) }
        actionMenuTripHistoryClick.bind { doOnNext(eventGoToTripHistory.consumer) }
        actionMenuNotificationHistoryClick.bind { doOnNext(eventGoToNotificationHistory.consumer) }
        // The empty string marks navigation from the menu rather than from a link.
        actionMenuPaymentCardsClick.bind { doOnNext { call(eventGoToPaymentCards, "") } }
        actionMenuDebugClick.bind { doOnNext { showServerUrlDialog(Unit) } }
        // Fetches the user, then builds the report with the current app version, device model and
        // time. A missing email becomes an empty string, and a repeated click drops a pending
        // fetch.
        actionMenuReportProblemClick.bind {
            switchMapSingle { getUserInfoUseCase.execute(Unit) }
                .map {
                    ReportMailInfo(
                        appVersion = getAppVersionUseCase.execute().toString(),
                        systemVersion = DeviceUtils.modelName,
                        date = DateTime.now().formatReportTime(),
                        userPhone = it.phone,
                        userEmail = it.email.orEmpty()
                    )
                }
                .doOnNext(eventOpenReportProblem.consumer)
        }

        actionMenuRuleClick.bind { doOnNext { call(eventOpenRule, "https://service.example/terms/") } }
        actionMenuShareAppClick.bind {
            doOnNext {
                analyticsManager.trackEvent(MainAnalyticEvents.ShareApp)
                call(eventShareApp)
            }
        }
        actionMenuRateAppClick.bind { doOnNext(eventGoToMarketRateApp.consumer) }

        // The first create runs full initialization; once initialized, only the intent is
        // resolved.
        actionOnCreate.bind {
            doOnNext {
                if (isInitialized.value != true) initialize(it)
                else resolveIntent(it)
            }
        }

        // New intents that arrive before initialization ends are dropped.
        actionOnNewIntent.bind {
            doOnNext {
                if (isInitialized.value == true) resolveIntent(it)
            }
        }

        // Emits true only while both flags are true, and only when the combined value changes.
        Observable.combineLatest(isInitialized.observable, isMapReady.observable) { v1, v2 -> v1 && v2 }
            .distinctUntilChanged()
            .subscribe(isReady.consumer)
            .disposeOnCleared()
        // The connection error is the negation of availability, emitted only on change.
        networkState.isNetworkAvailable().distinctUntilChanged()
            .map { !it }
            .subscribe(connectionError.consumer)
            .disposeOnCleared()
        // take(1) publishes only the first network error.
        networkConnectionStateProvider.networkError.take(1)
            .subscribe(networkError.consumer)
            .disposeOnCleared()
    }

    // Value after "=" in the query, or the last path segment when there is no query.
    private fun parseUriForString(uri: Uri?): String? {
        // Example: path /pay/abc with no query gives abc, while query status=ok gives ok. A path
        // ending in / gives an empty last segment, and a URI without a path gives null.
        val paths = uri?.path?.split("/")
        return if (uri != null && paths != null) {
            val lastIndex = paths[paths.size - 1]
            if (uri.query == null) {
                lastIndex
            } else {
                uri.query?.substringAfter("=")
            }
        } else null
    }
}
