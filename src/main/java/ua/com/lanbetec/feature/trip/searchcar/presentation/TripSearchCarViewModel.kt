/*
 * Places a taxi trip order, polls the trip's status while a car is being sought, and turns each
 * status into screen state, dialogs and navigation events. Provider, trip params, base cost,
 * current trip id and the started flag are kept in the SavedStateHandle, so a recreated screen can
 * resume instead of starting over. In init, user actions are bound to invocables:
 * startNewSearchCar creates the order, watchForSearch feeds each polled status to
 * handleTripStatus, and the cost-change, recommendation and cancel flows show a dialog before
 * calling their use case. internalEventCancelSearch is the shared stop signal that ends polling,
 * the stand-by timer and pending cost flows.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.domain.entity.Optional
import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult
import ua.com.lanbetec.core.domain.entity.trip.TaxiProvider
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatus
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.entity.trip.canChangeCost
import ua.com.lanbetec.core.domain.entity.trip.carStandByMaxTime
import ua.com.lanbetec.core.domain.entity.trip.totalCost
import ua.com.lanbetec.core.domain.entity.trip.tripRoute
import ua.com.lanbetec.core.domain.exception.ProviderUnavailableException
import ua.com.lanbetec.core.domain.interactor.trip.CancelTripUseCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate
import ua.com.lanbetec.core.view.dialog.canceltrip.CancelTripReason
import ua.com.lanbetec.feature.trip.searchcar.analytics.TripSearchCarAnalyticEvent
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchType
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.ChangeAdditionalCostUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.CreateTripOrderUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.GetRecommendCostUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.GetTripStatusUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.SyncTripStatusUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.execute

class TripSearchCarViewModel(
    initialSearchType: TripSearchType,
    savedStateHandle: SavedStateHandle,
    private val createTripOrderUseCase: CreateTripOrderUseCase,
    internal val getTripStatusUseCase: GetTripStatusUseCase,
    private val getRecommendCostUseCase: GetRecommendCostUseCase,
    internal val changeAdditionalCostUseCase: ChangeAdditionalCostUseCase,
    private val syncTripStatusUseCase: SyncTripStatusUseCase,
    internal val cancelTripUseCase: CancelTripUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Fired by handleTripStatus on CANCELED. watchForSearch, startSearchTimer,
     * changeAdditionalCost and fetchRecommendCost all end through untilOn on it.
     */
    internal val internalEventCancelSearch = eventNone()

    internal val provider by SavedStateDelegate.valueNonNull(initialSearchType.provider)
    /**
     * Set to true by the first resolveStartup. After restoration it makes startup resume from
     * currentTripId instead of replaying initialSearchType, so an immediate NewSearch does not
     * place a second order.
     */
    private var wasStarted by SavedStateDelegate.valueNonNull(false)
    internal var tripParams by SavedStateDelegate.valueNonNull(initialSearchType.tripParams)
    internal var baseCost by SavedStateDelegate.valueNonNull(initialSearchType.baseCost)
    /**
     * Cleared when watchForSearch completes. While it is null, cancel clicks are dropped.
     */
    internal var currentTripId: Int? by SavedStateDelegate.value()

    /**
     * Derived in init from searchState and never set directly; changeAdditionalCost refuses to run
     * while it is false.
     */
    val isSearching = state(false)
    val searchState = state<SearchState>()
    val searchTimerValue = state(0L)
    val tripRoute = state(tripParams.tripRoute)
    val providerInfo = state(provider)
    val totalCost = state<CurrencyAmount>()
    /**
     * Saved, and updated at the end of handleTripStatus to true only when the last status was
     * PRE_ORDER.
     */
    val canGoStartMenu by SavedStateDelegate.state(false)
    val canChangeCost by SavedStateDelegate.state(true)

    val dialogCostChangedByProvider = dialogControl<CurrencyAmount, DialogResult>()
    val dialogChangeCost = dialogControl<ChangeCostData, Float>()
    val dialogCantChangeCost = dialogControl<Unit, Unit>()
    val dialogCancelSearch = dialogControl<Unit, CancelTripReason>()
    val dialogCarNotFound = dialogControl<Unit, Unit>()
    val dialogPaymentProblems = dialogControl<Unit, Unit>()
    val dialogRecommendCost = dialogControl<ChangeCostData, AcceptRecommendResult>()

    val eventGoToStartMenu = eventNone()
    val eventGoToActiveTripMenu = event<TripInfo>()
    val eventGoToChangeProvider = eventNone()
    val eventGoToBlockedByProvider = event<TaxiProvider>()
    val eventGoToBlockedByLanbetec = event<Optional<DateTime>>()
    val eventGoBack = eventNone()
    val eventExitApp = eventNone()
    val eventCarSearchInProgress = eventNone()

    val actionGoStartMenuClick = debouncedActionNone()
    val actionChangeProviderClick = actionNone()
    val actionChangeCostClick = debouncedActionNone()
    val actionCancelSearchClick = actionNone()
    val actionStartSearchClick = debouncedActionNone()

    val actionOnBackPressed = actionNone()

    /**
     * The order is built from the current base amount, provider id and tripParams. Typed errors go
     * to their handlers, and ProviderUnavailableException opens provider selection. A successful
     * result goes to TripStartedConsumer.
     */
    internal val startNewSearchCar by invocable<Unit> {
        createTripOrderUseCase.execute(
            baseCost.amount,
            provider.id,
            tripParams
        ).bindProgress()
            .doOnSubscribe { setValueIfChanged(searchState, SearchState.Begin) }
            .doOnError {
                // Resetting to None turns isSearching false again after a failed order.
                setValueIfChanged(searchState, SearchState.None)
            }
            .applyErrorConsumer(
                consumeError(BlackListInProviderHandler(this)),
                consumeError(BlackListInLanbetecHandler(this)),
                consumeError(CarSearchInProgressHandler(this)),
                consumeError(CostChangedByProviderHandler(this)),
                consumeError<ProviderUnavailableException> {
                    call(eventGoToChangeProvider)
                }
            ).doOnSuccess(TripStartedConsumer(this))
            .ignoreElement()
    }

    /**
     * The dialog shows data.totalCost in the currency symbol of the current baseCost.
     */
    internal val onCostChangedByProvider by invocable { data: CompareCostResult ->
        dialogCostChangedByProvider.showForResult(
            CurrencyAmount(data.totalCost, baseCost.symbol)
        ).filter { it == DialogResult.Positive }
            // The provider's new costs are adopted and the order is placed again only on a
            // positive answer. Otherwise the old base and total stay.
            .doOnSuccess(CostChangeAcceptedConsumer(this, data))
            .ignoreElement()
    }

    internal val watchForSearch by invocable { tripId: Int ->
        val tripDissubscribed = PublishSubject.create<Any>()
        // Status is polled only while startedState emits true. distinctUntilChanged stops a
        // repeated true from restarting the poll, and switchMap drops the status stream when the
        // value turns false and opens a new one when it turns true again.
        startedState.observable
            .doOnSubscribe { setValueIfChanged(searchState, SearchState.Begin) }
            .distinctUntilChanged()
            .switchMap { isStarted ->
                if (isStarted) {
                    getTripStatusUseCase.execute(tripId)
                        .doAfterNext {
                            // Polling stops once the trip has left the search phase
                            if (it.status != TripStatusType.PRE_ORDER && it.status != TripStatusType.CAR_SEARCH) {
                                // Because this runs after the item has gone downstream, the status
                                // that ends the search phase still reaches handleTripStatus before
                                // polling is stopped.
                                tripDissubscribed.onNext(Unit)
                            }
                        }
                } else {
                    // While not started, nothing is emitted, but the outer chain stays subscribed
                    // and can resume.
                    Observable.empty()
                }
            }.doOnNext {
                handleTripStatus(it)
            }.untilOn(internalEventCancelSearch.observable, tripDissubscribed)
            .doOnComplete { currentTripId = null }
            .ignoreElements()
    }

    /**
     * Dialog input for the change-cost and recommended-cost dialogs.
     */
    data class ChangeCostData(
        val baseCost: Float,
        val additionalCost: Float,
        val symbol: String
    )

    /**
     * currentValue is the number of one-second ticks left to count down.
     */
    data class SearchTimerData(
        val currentValue: Long,
        val maxValue: Long
    )

    private val startSearchTimer by invocable { timerData: SearchTimerData ->
        Observable.intervalRange(
            1L, timerData.currentValue, 0L, 1L, TimeUnit.SECONDS
        ).doOnSubscribe(StandbyTimerStarter(this, timerData))
            .map { timerData.currentValue - it }
            .doOnNext(searchTimerValue.consumer)
            .doOnComplete {
                // StandbyTimesUp is one of the states that turn isSearching false.
                setValueIfChanged(searchState, SearchState.StandbyTimesUp)
            }
            .untilOn(internalEventCancelSearch)
            .ignoreElements()
    }

    internal val changeAdditionalCost by invocable { additionalCost: Float ->
        Single.just(isSearching.value == true)
            .doOnSuccess {
                if (!it) {
                    dialogCantChangeCost.show(Unit)
                }
            }
            .filter { it }
            .map(ChangeCostParamsMapper(this, additionalCost))
            .flatMapCompletable(ChangeAdditionalCostExecutor(this))
            .doOnComplete {
                // toInt truncates, so 25.7 is stored as 25. The total is recomputed only after the
                // server call has completed.
                tripParams = tripParams.copy(additionalCost = additionalCost.toInt())
                touchTotalCost()
            }.untilOn(internalEventCancelSearch)
    }

    internal val fetchRecommendCost by invocable { tripId: Int ->
        getRecommendCostUseCase.execute(tripId)
            .map(RecommendCostMapper(this))
            .flatMap { dialogRecommendCost.showForResult(it) }
            .doOnSuccess(FetchRecommendCostTracker(this))
            .ofType(AcceptRecommendResult.Accept::class.java)
            .doOnSuccess(AcceptedRecommendCostConsumer(this))
            .untilOn(internalEventCancelSearch)
            .ignoreElement()
    }

    internal val cancelSearch by invocable { tripId: Int ->
        Completable.defer {
            syncTripStatusUseCase.execute(tripId).bindProgress()
        }.andThen(dialogCancelSearch.showForResult(Unit))
            .doOnSuccess(CancelReasonTracker(this))
            .map(CancelParamsMapper(tripId))
            .flatMapSingle(CancelTripExecutor(this))
            .doOnSuccess(CancelSearchCompleted(this))
            .ignoreElement()
    }

    init {
        searchState bind { viewState ->
            viewState.map {
                when (it) {
                    is SearchState.None,
                    is SearchState.PreOrder,
                    is SearchState.StandbyTimesUp -> false
                    else -> true
                }
            }.distinctUntilChanged()
                .doOnNext(isSearching.consumer)
        }
        actionGoStartMenuClick bind { action ->
            action.doOnNext(eventGoToStartMenu.consumer)
        }
        actionChangeProviderClick bind { action ->
            action.doOnNext(eventGoToChangeProvider.consumer)
        }
        actionChangeCostClick bind { action ->
            action.switchMapMaybe(ChangeCostFlow(this@TripSearchCarViewModel))
        }
        actionCancelSearchClick bind { action ->
            action.filter {
                currentTripId != null
            }.map {
                requireNotNull(currentTripId)
            }.doOnNext {
                cancelSearch(it)
            }
        }
        actionStartSearchClick bind { action ->
            action.doOnNext {
                startNewSearchCar(Unit)
            }
        }
        actionOnBackPressed bind { action ->
            action.doOnNext(BackPressedHandler(this@TripSearchCarViewModel))
        }
        actionOnStart bind {
            // firstElement runs resolveStartup only on the first start event this view model
            // receives. Later starts are ignored.
            it.firstElement().doOnSuccess {
                resolveStartup(initialSearchType)
            }.toObservable()
        }
        // Seeds totalCost from the saved base and additional cost before any status arrives.
        touchTotalCost()
    }

    internal fun resolveStartup(searchType: TripSearchType) {
        // Branch order matters: a restored wasStarted wins over the search type passed in.
        when {
            wasStarted -> {
                val tripId = currentTripId
                if (tripId != null) {
                    watchForSearch(tripId)
                } else {
                    setValueIfChanged(searchState, SearchState.None)
                }
            }
            searchType is TripSearchType.ContinueSearch -> {
                currentTripId = searchType.tripId
                watchForSearch(searchType.tripId)
            }
            searchType is TripSearchType.NewSearch -> {
                if (searchType.immediately) {
                    startNewSearchCar(Unit)
                } else {
                    setValueIfChanged(searchState, SearchState.None)
                }
            }
        }
        // Set after every branch, including one where no search type matched.
        wasStarted = true
    }

    internal fun handleTripStatus(tripStatus: TripStatus) {
        when (tripStatus.status) {
            // Both statuses mean a car is assigned. The event is tracked, and the trip is handed
            // to the active-trip screen.
            TripStatusType.CAR_FOUND, TripStatusType.RUNNING -> {
                analyticsManager.trackEvent(TripSearchCarAnalyticEvent.CarFound)
                call(eventGoToActiveTripMenu, tripStatus.trip)
            }
            TripStatusType.PRE_ORDER -> {
                // A PRE_ORDER trip is expected to carry reservedAt; the !! throws if it is null.
                val order = SearchState.PreOrder(
                    tripStatus.trip.params.reservedAt!!,
                    tripStatus.trip.startSearchingCarAt
                )
                setValueIfChanged(searchState, order)
            }
            TripStatusType.CANCELED -> {
                // The stop signal goes out first, so polling and the timer end before the state
                // resets. A null or different cancellation reason shows the car-not-found dialog.
                call(internalEventCancelSearch)
                setValueIfChanged(searchState, SearchState.None)
                val isPaymentProblems =
                    tripStatus.trip.cancellationReason?.cancellationReason == TripCancellationReason.PAYMENT_PROBLEMS.value
                if (isPaymentProblems) {
                    dialogPaymentProblems.show(Unit)
                } else {
                    dialogCarNotFound.show(Unit)
                }
            }
            TripStatusType.EXECUTED -> {
                call(eventGoToStartMenu)
            }
            TripStatusType.CAR_SEARCH -> {
                setValueIfChanged(searchState, SearchState.Begin)
                val trip = tripStatus.trip
                // The server's additional cost replaces the local one on every CAR_SEARCH status,
                // and the total follows it.
                tripParams = tripParams.copy(
                    additionalCost = trip.params.additionalCost
                )
                touchTotalCost()
                // These returns leave the whole function, so when either stand-by value is
                // missing, no timer starts and the canGoStartMenu and canChangeCost updates below
                // are skipped.
                val currentCarStandByTime = trip.carStandByTime ?: return
                val maxCarStandByTime = trip.carStandByMaxTime ?: return
                startSearchTimer(
                    SearchTimerData(currentCarStandByTime, maxCarStandByTime)
                )
            }
            else -> {
                //nothing to do
            }
        }
        // Runs after every other status, so canGoStartMenu returns to false once the trip leaves
        // PRE_ORDER.
        setValueIfChanged(canGoStartMenu, tripStatus.status == TripStatusType.PRE_ORDER)
        setValueIfChanged(canChangeCost, tripStatus.trip.canChangeCost)
    }

    internal fun touchTotalCost() {
        // Base amount plus integer additional cost, in the base currency: base 100 with additional
        // 20 gives 120.
        val newCost = CurrencyAmount(baseCost.amount + tripParams.additionalCost, baseCost.symbol)
        setValueIfChanged(totalCost, newCost)
    }

}
