/*
 * Backs a screen of past trips. It loads the history page by page, appending each non-empty page
 * to a saved list, and turns the user's clicks into use-case calls that end in navigation events
 * or dialogs. Removing a trip from the menu or the delete button first needs confirmation in a
 * dialog, then deletes the trip and emits a refresh event. The saved currentPage and history are
 * shared by next-page loading and refresh.
 */
package ua.com.lanbetec.feature.trip.history.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.core.bindProgressAny
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.domain.interactor.trip.GetTripInfoUseCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.trip.history.domain.entity.TripHistoryInfo
import ua.com.lanbetec.feature.trip.history.domain.interactor.DeleteTripUseCase
import ua.com.lanbetec.feature.trip.history.domain.interactor.GetTripHistoryUseCase
import ua.com.lanbetec.feature.trip.history.presentation.dialog.TripMenuDialogResult

class TripHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTripHistoryUseCase: GetTripHistoryUseCase,
    private val getTripInfoUseCase: GetTripInfoUseCase,
    private val deleteTripUseCase: DeleteTripUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Last page that returned items, with 0 meaning none yet. Only a non-empty page moves it, so
     * an empty result leaves it unchanged.
     */
    internal var currentPage by SavedStateDelegate.valueNonNull(0)

    /**
     * Set by fetchHistory's progress; actionOnLoadNext drops requests while it is true.
     */
    val isNextPageLoading = state(false)
    val history by SavedStateDelegate.state<List<TripHistoryInfo>>()

    /**
     * The trip's existing vote, or null to start a new one, paired with the trip id.
     */
    val eventGoToVoteTrip = event<Pair<VoteInfo?, Int>>()
    val eventGoTripParams = event<TripParams>()
    val eventRefreshHistory = eventNone()

    internal val dialogTripMenu = dialogControl<TripInfo, TripMenuDialogResult>()
    val dialogRequestDeleteTrip = dialogControl<Int, DialogResult>()

    val actionOnLoadNext = actionNone()
    val actionRefreshHistory = actionNone()

    val actionOnTripVoteClick = action<TripHistoryInfo>()
    val actionOnDeleteTripClick = action<Int>()
    val actionOnTripMenuClick = action<TripHistoryInfo>()
    val actionOnRepeatClick = action<Int>()
    val actionOnBackwardClick = action<Int>()

    /**
     * An empty page is filtered out before doOnSuccess, so neither the page nor the list changes.
     * For example, with currentPage 2, if page 3 returns nothing, the next load asks for page 3
     * again. A null list counts as empty before the page is appended.
     */
    internal val fetchHistory by invocable { page: Int ->
        getTripHistoryUseCase.execute(page)
            .bindProgressAny(isNextPageLoading.getConsumer())
            .filter { it.isNotEmpty() }
            .doOnSuccess { currentPage = page; history.setValue((history.value ?: emptyList()) + it) }
            .ignoreElement()
    }

    /**
     * Loads the full trip, shows the menu for it and acts on the chosen item. Any other result
     * does nothing.
     */
    internal val fetchTripMenu by invocable { tripHistoryInfo: TripHistoryInfo ->
        getTripInfoUseCase.execute(tripHistoryInfo.tripId)
            .bindProgress()
            .flatMapMaybe { dialogTripMenu.showForResult(it, true) }
            .doOnSuccess {
                // Editing a review needs an existing vote; a trip without one ignores this choice.
                if (it == TripMenuDialogResult.EditTripReview) {
                    tripHistoryInfo.vote?.let { eventGoToVoteTrip.call(it to tripHistoryInfo.tripId) }
                } else if (it == TripMenuDialogResult.RemoveTrip) {
                    // Removal still passes through the confirmation dialog rather than deleting at
                    // once.
                    fetchDeleteTrip.invoke(tripHistoryInfo.tripId)
                }
            }
            .ignoreElement()
    }

    /**
     * The refresh event is emitted only after the delete completes, not when it fails.
     */
    internal val deleteTrip by invocable { tripId: Int ->
        deleteTripUseCase.execute(tripId).bindProgress()
            .doOnComplete { eventRefreshHistory.call() }
    }

    /**
     * Only Accept deletes; any other dialog result completes without action.
     */
    internal val fetchDeleteTrip by invocable { tripId: Int ->
        dialogRequestDeleteTrip.showForResult(tripId)
            .doOnSuccess { if (it == DialogResult.Accept) deleteTrip.invoke(tripId) }
            .ignoreElement()
    }

    /**
     * The id is taken from the loaded trip, and the null vote marks a fresh vote.
     */
    internal val voteForTrip by invocable { tripId: Int ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess { eventGoToVoteTrip.call(null to it.id) }
            .ignoreElement()
    }

    internal val tripParams by invocable { tripId: Int ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess { eventGoTripParams.call(it.params) }
            .ignoreElement()
    }

    /**
     * Same parameters with the route in reverse order, e.g. stops A, B, C become C, B, A.
     */
    internal val backwardTripParams by invocable { tripId: Int ->
        getTripInfoUseCase.execute(tripId)
            .bindProgress()
            .doOnSuccess { eventGoTripParams.call(it.params.copy(route = it.params.route.reversed())) }
            .ignoreElement()
    }

    init {
        // With currentPage 0 this requests page 1, then each later page in turn.
        actionOnLoadNext.bind {
            this
                .filter { isNextPageLoading.value == false }
                .map { currentPage + 1 }
                .doOnNext { fetchHistory.invoke(it) }
        }
        // The page and list are reset before page 1 is loaded, so its items replace the old list
        // instead of being appended to it. The load skips the loading filter above and cancels a
        // next page still in flight, which would fill the list.
        actionRefreshHistory.bind {
            this
                .map { currentPage = 0; history.setValue(emptyList()) }
                .doOnNext { fetchHistory.invoke(1) }
        }
        // The remaining actions each pass their value straight to the matching invocable.
        actionOnTripMenuClick.bind {
            this.doOnNext { fetchTripMenu.invoke(it) }
        }
        actionOnTripVoteClick.bind {
            this.doOnNext { voteForTrip.invoke(it.tripId) }
        }
        actionOnDeleteTripClick.bind {
            this.doOnNext { fetchDeleteTrip.invoke(it) }
        }
        actionOnRepeatClick.bind {
            this.doOnNext { tripParams.invoke(it) }
        }
        actionOnBackwardClick.bind {
            this.doOnNext { backwardTripParams.invoke(it) }
        }
    }

}
