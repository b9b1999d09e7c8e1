/*
 * Drives the trip estimate list screen: actions bound in init feed two invocables, one fetching
 * estimates for the current tripParams and sort type, the other reading the stored payment type.
 * The first start checks whether payments should be shown, sets isPaymentEnabled and the trip's
 * payment details, and fires a refresh that only marks the screen initialized; refreshes after
 * that refetch. Fetched estimates become EstimateItems marked by the kept provider id, go into the
 * estimates state and trigger scroll events. Clicks on items become navigation events carrying the
 * current trip params.
 */
package ua.com.lanbetec.feature.trip.estimate.list.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.bindProgress
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.dialogControl
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import ua.com.lanbetec.core.common.extension.applyErrorConsumer
import ua.com.lanbetec.core.common.extension.consumeError
import ua.com.lanbetec.core.common.extension.observeOnIO
import ua.com.lanbetec.core.common.extension.observeOnMainThread
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.PaymentTypeEnum
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.exception.InvalidPhoneNumberException
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.trip.estimate.analytics.TripEstimateAnalyticEvent
import ua.com.lanbetec.feature.trip.estimate.list.domain.entity.SortType
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.EstimateTripUseCase
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.RetrieveFirstLaunchFlagUseCase
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.execute
import ua.com.lanbetec.feature.trip.estimate.list.presentation.entity.EstimateItem
import ua.com.lanbetec.feature.trip.estimate.list.presentation.entity.toEstimateItem

/**
 * Index marked selected when no kept provider id matches any fetched estimate.
 */
private const val DEFAULT_SELECTED_IDX = 0

class EstimateListViewModel(
    savedStateHandle: SavedStateHandle,
    androidContext: Context,
    initTripParams: TripParams,
    private val estimateTripUseCase: EstimateTripUseCase,
    val retrieveFirstLaunchFlagUseCase: RetrieveFirstLaunchFlagUseCase,
    val checkNeedShowPaymentsUseCase: CheckNeedShowPaymentsUseCase,
    private val getPaymentTypeUserCase: GetPaymentTypeUserCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Held weakly and dereferenced only while fetched estimates are mapped into items.
     */
    private val androidContextRef: WeakReference<Context> = WeakReference(androidContext)
    /**
     * Provider id of the last selected estimate; actionOnEstimateSelected writes it and each fetch
     * reads it to choose the selected item.
     */
    private var selectedProviderId: Int? by SavedStateDelegate.value()
    /**
     * Plain field, false until the first refresh arrives.
     */
    private var initialized = false
    /**
     * Set from the payments check on each start; while false, refreshes skip reading the payment
     * type.
     */
    private var isPaymentEnabled = false

    val isLoadingEstimates = progressState(false)
    val isRefreshEnabled = progressState(true)
    val estimates = state<List<EstimateItem>>()
    val sortType by SavedStateDelegate.state(SortType.SMART)
    /**
     * Holds one placeholder object while a card payment type is stored and is empty otherwise.
     */
    val changePaymentTypeState = state<List<Any>>()
    val tripParams by SavedStateDelegate.state(initTripParams)
    val percentageInfoDialog = dialogControl<Unit, Unit>()

    val eventGoToTripParams = eventNone()
    val eventGoToProviderDetails = event<Pair<TripParams, EstimateInfo>>()
    val eventGoToSearchCar = event<Pair<TripParams, EstimateInfo>>()
    val eventScrollEstimatesToTop = eventNone()
    val eventIsFirstLaunch = eventNone()
    val eventNotExactPrice = eventNone()
    val eventGoToPaymentType = eventNone()

    val actionOnMakeOrderClick = debouncedAction<EstimateInfo>()
    val actionOnProviderDetailsClick = action<EstimateInfo>()
    val actionOnPercentageClick = action<EstimateInfo>()
    val actionOnEstimateSelected = action<EstimateInfo>()
    val actionOnRefresh = actionNone()
    val actionOnChangePaymentClick = actionNone()
    val actionOnSortClick = action<SortType>()

    /**
     * Maps the stored payment type into the change-payment list and the trip params; -1 means
     * none, and any other value is taken as a card id by changePaymentType.
     */
    private val getPaymentType by invocable<Unit> {
        getPaymentTypeUserCase.execute()
            .doOnSuccess {
                changePaymentTypeState.setValue(
                    if (it == -1) {
                        emptyList()
                    } else {
                        listOf(Object())
                    }
                )
                changePaymentType(it)
            }.ignoreElement()
    }

    /**
     * Requests estimates with the current tripParams, pairs them with the first-launch flag and
     * the provider id kept at that moment, builds items on the IO scheduler, then publishes on the
     * main thread. isUserAction is passed as isRefresh, so a refresh gives true and a sort change
     * gives false.
     */
    private val fetchEstimates by
        invocable<Pair<SortType, Boolean>> { (sortType, isUserAction) ->
            estimateTripUseCase.execute(
                tripParams = tripParams.valueNonNull,
                isRefresh = isUserAction,
                sortType = sortType
            ).flatMap { estimates ->
                retrieveFirstLaunchFlagUseCase.execute().map { isFirstLaunch ->
                    if (isFirstLaunch) eventIsFirstLaunch.call()
                    Triple(estimates, isFirstLaunch, selectedProviderId)
                }
            }
                .observeOnIO()
                .map { (originList, isFirstLaunch, selectedId) ->
                    // The kept provider stays selected; without one (or when it is gone) the
                    // default index is.
                    val selectedIdx = originList.indexOfFirst { it.getProviderId() == selectedId }
                        .takeIf { it >= 0 } ?: DEFAULT_SELECTED_IDX
                    // With provider ids 5, 7 and 9 and a kept id of 7, selectedIdx is 1 and only
                    // the second item is created selected; a kept id of 3 or null falls back to
                    // index 0.
                    originList.mapIndexed { idx, estimate ->
                        estimate.toEstimateItem(androidContextRef.get()!!, idx == selectedIdx)
                    } to isFirstLaunch
                }
                .observeOnMainThread()
                .applyErrorConsumer(
                    consumeError<InvalidPhoneNumberException> { eventGoToTripParams.call() }
                ).bindProgress(isLoadingEstimates.consumer)
                .doOnSuccess { (list, _) ->
                    when {
                        // The && short-circuits, so getIsFirstNotExact is consulted only when at
                        // least one estimate has isExactPrice false.
                        list.any { it.info.isExactPrice == false } && retrieveFirstLaunchFlagUseCase.getIsFirstNotExact() -> {
                            // Estimates whose isExactPrice is false sort ahead of exact ones,
                            // since false orders before true.
                            estimates.setValue(list.sortedBy { it.info.isExactPrice })
                            eventNotExactPrice.call()
                            eventScrollEstimatesToTop.call()
                        }
                        else -> {
                            estimates.setValue(list)
                            eventScrollEstimatesToTop.call()
                        }
                    }
                }
                .ignoreElement()
        }

    init {
        // Each refresh maps to the current sort type, SMART if none is set, and disables refresh;
        // the re-enable is delayed 10 seconds per emission, so refreshes at 0 s and 5 s re-enable
        // it at 10 s and again at 15 s.
        bind(actionOnRefresh) {
            it.map { sortType.value ?: SortType.SMART }
                .doOnNext { type ->
                    isRefreshEnabled.setValue(false)
                    // The stored payment type is asked for only while card payments are enabled.
                    if (isPaymentEnabled) getPaymentType(Unit)
                    analyticsManager.trackEvent(TripEstimateAnalyticEvent.EstimateTrip)
                    // The first refresh only marks the screen as initialized
                    if (initialized) {
                        // true marks a user refresh and reaches the use case as isRefresh.
                        fetchEstimates(type to true)
                    } else {
                        initialized = true
                    }
                }
                // Refresh stays disabled for a while after each request
                .delay(10L, TimeUnit.SECONDS)
                .doOnNext { isRefreshEnabled.setValue(true) }
        }

        // switchMapMaybe drops a pending payments check when a new start arrives; the result
        // decides whether the trip uses cash or the stored card.
        bind(actionOnStart) {
            it.switchMapMaybe {
                checkNeedShowPaymentsUseCase.execute(Unit)
            }.doOnNext {
                isPaymentEnabled = it
                if (!it) {
                    changePaymentTypeState.setValue(emptyList())
                    // -1 makes changePaymentType set CASH with card id -1.
                    changePaymentType(-1)
                } else {
                    getPaymentType(Unit)
                }
            }
        }

        bind(actionOnSortClick) {
            // Picking the sort already in effect is ignored, so no refetch happens.
            it.filter { value -> value != sortType.value }
                .doOnNext { newSortType ->
                    fetchEstimates(newSortType to false)
                    // fetchEstimates gets the new type directly, so storing it afterwards does not
                    // change that fetch; later refreshes read it from sortType.
                    sortType.setValue(newSortType)
                }
        }
        bind(actionOnEstimateSelected) {
            it.doOnNext {
                // Only the id is kept; the next fetch uses it to pick the selected item.
                selectedProviderId = it.getProviderId()
                analyticsManager.trackEvent(TripEstimateAnalyticEvent.ShowMakeOrderButton)
            }
        }
        bind(actionOnPercentageClick) {
            // A new click while a dialog result is pending switches to the new request.
            it.switchMapMaybe {
                percentageInfoDialog.showForResult(Unit)
            }
        }
        bind(actionOnProviderDetailsClick) {
            // Pairs the clicked estimate with the trip params current at click time.
            it.map { estimateInfo -> tripParams.valueNonNull to estimateInfo }
                .doOnNext {
                    analyticsManager.trackEvent(TripEstimateAnalyticEvent.ShowProviderDetails)
                    eventGoToProviderDetails.call(it)
                }
        }
        bind(actionOnMakeOrderClick) {
            it.map { estimateInfo -> tripParams.valueNonNull to estimateInfo }
                .doOnNext {
                    // Checkout is tracked with the estimate's cost before navigating.
                    analyticsManager.beginCheckoutOrder(it.second.cost)
                    eventGoToSearchCar.call(it)
                }
        }
        // firstElement limits this to the first start, so later starts do not trigger another
        // refresh through this binding.
        bind(actionOnStart) { action ->
            action.firstElement().doOnSuccess { actionOnRefresh.call() }.toObservable()
        }

        bind(actionOnChangePaymentClick) {
            it.doOnNext {
                eventGoToPaymentType.call()
            }
        }
    }

    private fun EstimateInfo.getProviderId(): Int = taxiProvider.id

    /**
     * -1 selects CASH with card id -1; any other value selects PAYMENT_CARD with that value as
     * card id, so 42 gives PAYMENT_CARD and card id 42. Only paymentDetails changes in the copied
     * tripParams.
     */
    fun changePaymentType(paymentType: Int) {
        tripParams.setValueIfChanged(
            tripParams.valueNonNull.copy(
                paymentDetails = if (paymentType == -1) {
                    PaymentDetails(
                        paymentType = PaymentTypeEnum.CASH,
                        paymentCardId = -1
                    )
                } else {
                    PaymentDetails(
                        paymentType = PaymentTypeEnum.PAYMENT_CARD,
                        paymentCardId = paymentType
                    )
                }
            )
        )
    }
}
