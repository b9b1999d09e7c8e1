/*
 * Drives a paged notification-history screen and the trip actions offered from it. UI actions are
 * bound in init to private invocables that call use cases, and results come back through
 * SavedStateDelegate-backed state (page, list, pagination flag) and one-shot events for navigation
 * and refresh. A page load starts only when no load is running and pagination is on, and a refresh
 * resets that state before asking for the first page again. Deleting a trip waits for a
 * confirmation dialog before the delete use case runs.
 */
package com.example.feature_notification_history_impl.notification.history.presentation

import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.bindProgressAny
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl
import com.example.feature_notification_history_impl.notification.history.domain.entity.NotificationHistoryInfo
import com.example.feature_notification_history_impl.notification.history.domain.interactor.DeleteTripUseCase
import com.example.feature_notification_history_impl.notification.history.domain.interactor.GetNotificationHistoryUseCase
import com.example.feature_notification_history_impl.notification.history.domain.interactor.ReadNotificationHistoryUseCase
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.domain.interactor.trip.GetTripInfoUseCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate

class NotificationHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getNotificationHistoryUseCase: GetNotificationHistoryUseCase,
    private val readNotificationHistoryUseCase: ReadNotificationHistoryUseCase,
    private val getTripInfoUseCase: GetTripInfoUseCase,
    private val deleteTripUseCase: DeleteTripUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Number of the last page whose items were appended to history, where 0 means nothing has
     * loaded yet.
     */
    var currentPage: Int by SavedStateDelegate.valueNonNull(0)

    /**
     * Fed by bindProgressAny in fetchHistory, and read by the load-next filter so a new request is
     * not started while one is running.
     */
    val isNextPageLoading = state(false)

    /**
     * Items of every loaded page in request order, and null until something is set, which is why
     * appends fall back to an empty list.
     */
    val history by SavedStateDelegate.state<List<NotificationHistoryInfo>>()

    /**
     * The first value is always null here and the second is the id that getTripInfoUseCase
     * returns.
     */
    val eventGoToVoteTrip = event<Pair<VoteInfo?, Int>>()
    val eventGoTripParams = event<TripParams>()

    /**
     * Raised only after a delete completes, and this class does not reload the list itself.
     */
    val eventRefreshHistory = eventNone()

    /**
     * Takes the trip id to confirm, and its result decides whether deletion goes ahead.
     */
    val dialogRequestDeleteTrip = dialogControl<Int, DialogResult>()

    val actionOnLoadNext = actionNone()
    val actionRefreshHistory = actionNone()
    val actionOnTripVoteClick = action<NotificationHistoryInfo>()

    val actionOnDeleteTripClick = action<Int>()

    val actionOnTripMenuClick = action<NotificationHistoryInfo>()
    val actionOnRepeatClick = action<Int>()
    val actionOnBackwardClick = action<Int>()

    val eventNavigateBack = eventNone()

    init {
        bind(actionOnLoadNext) {
            // For example, with currentPage 2, no load running and pagination on, this requests
            // page 3.
            filter { isNextPageLoading.value == false && isPaginationEnabled }
                .map { currentPage }
                .doOnNext {
                    fetchHistory(it + 1)
                }
        }

        bind(actionRefreshHistory) {
            // Page 0 means nothing has been loaded yet, so the load that follows asks for page 1,
            // and its items replace the old list instead of being appended to it.
            map { currentPage = 0; history.setValue(emptyList()); isPaginationEnabled = true }
                .doOnNext { actionOnLoadNext.call() }
        }

        bind(actionOnTripVoteClick) {
            doOnNext {
                voteForTrip(it.id)
            }
        }

        bind(actionOnDeleteTripClick) {
            doOnNext {
                fetchDeleteTrip(it)
            }
        }

        bind(actionOnRepeatClick) {
            doOnNext {
                tripParams(it)
            }
        }

        bind(actionOnBackwardClick) {
            doOnNext {
                backwardTripParams(it)
            }
        }
    }

    /**
     * currentPage moves forward only when a non-empty page arrives, so a failed request leaves it
     * as it was and the next load asks for the same page. For example, if page 3 returns five
     * items, currentPage becomes 3 and the list grows by five.
     */
    private val fetchHistory by invocable<Int> { nextPage ->
        getNotificationHistoryUseCase.execute(nextPage)
            .bindProgressAny(isNextPageLoading.consumer)
            // An empty page ends the history: no more pages are asked for until a refresh.
            .doOnSuccess { if (it.isEmpty()) disablePagination() }
            .filter { it.isNotEmpty() }
            .doOnSuccess {
                currentPage = nextPage
                history.setValue((history.value ?: emptyList()) + it)
            }
            .ignoreElement()
    }

    /**
     * The refresh event fires only when the delete completes, not when it fails.
     */
    private val deleteTrip by invocable<Int> { tripId ->
        deleteTripUseCase.execute(tripId)
            .bindProgress()
            .doOnComplete {
                eventRefreshHistory.call()
            }
    }

    private val fetchDeleteTrip by invocable<Int> { tripId ->
        dialogRequestDeleteTrip.showForResult(tripId)
            .doOnSuccess {
                // Any result other than Accept ends the flow without deleting.
                if (it == DialogResult.Accept) deleteTrip(tripId)
            }
            .ignoreElement()
    }

    private val voteForTrip by invocable<Int> { tripId ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess {
                eventGoToVoteTrip.call(null to it.id)
            }
            .ignoreElement()
    }

    private val tripParams by invocable<Int> { tripId ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess {
                eventGoTripParams.call(it.params)
            }
            .ignoreElement()
    }

    private val backwardTripParams by invocable<Int> { tripId ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess {
                // This works like tripParams but reverses the route, so a route A, B, C becomes C,
                // B, A, and copy leaves the fetched params unchanged.
                eventGoTripParams.call(it.params.copy(route = it.params.route.reversed()))
            }
            .ignoreElement()
    }

    /**
     * An empty page sets this to false, and only a refresh sets it back to true.
     */
    var isPaginationEnabled by SavedStateDelegate.valueNonNull(true)
        private set

    fun disablePagination() {
        isPaginationEnabled = false
    }

    /**
     * Marks the history as read, then navigates back whether the call succeeds or fails, so a
     * failure never keeps the user on this screen.
     */
    fun readNotification() {
        readNotificationHistoryUseCase.execute(Unit)
            .doOnComplete {}
            .subscribe({
                eventNavigateBack.call()
            }, {
                eventNavigateBack.call()
            })
    }
}
