/*
 * Drives a screen where the user rates a trip, optionally writes a comment and, if needed, enters
 * a name, then submits this as a new vote or as an update of an existing one. On the first start
 * it loads the user's info once, pre-fills the name, rating and comment, and decides whether a
 * name is required. While the screen is started, the name and rating inputs together decide
 * whether sending is enabled. A send click is ignored while the user info is still loading, and a
 * completed send or update fires the go-back event.
 */
package ua.com.lanbetec.feature.trip.vote.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.InputControl
import com.belrorix.reactiveviewmodel.widget.RatingControl

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import kotlin.math.roundToInt

import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.provider.StringResourceProvider
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate
import ua.com.lanbetec.feature.trip.vote.R
import ua.com.lanbetec.feature.trip.vote.domain.interactor.SendVoteUseCase
import ua.com.lanbetec.feature.trip.vote.domain.interactor.UpdateVoteUseCase
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase

internal class TripVoteViewModel(
    savedStateHandle: SavedStateHandle,
    private val tripId: Int,
    private val voteId: Int?,
    private val voteRating: String?,
    private val voteComment: String?,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val sendVoteUseCase: SendVoteUseCase,
    private val updateVoteUseCase: UpdateVoteUseCase,
    private val stringResourceProvider: StringResourceProvider
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Kept in saved state, so a restored screen does not fetch again and does not overwrite the
     * inputs it already restored.
     */
    private var hasUserInfo: Boolean by SavedStateDelegate.valueNonNull(false)
    /**
     * True only when the profile has no full name; then the name field stays editable and its
     * value is sent as updateUserName.
     */
    private val needSetName: State<Boolean> by SavedStateDelegate.state(false)

    val enableSendVote: State<Boolean> = state(false)

    val inputName: InputControl by SavedStateDelegate.inputControl()
    val inputMessage: InputControl by SavedStateDelegate.inputControl()
    val rating: RatingControl by SavedStateDelegate.ratingControl()

    val actionOnClearNameClick: Action<Unit> = actionNone()
    val actionSendVoteClick: Action<Unit> = debouncedActionNone()

    val eventGoBackWithSuccess: Event<Unit> = eventNone()

    private val fetchUserInfo by invocable<Unit> {
        getUserInfoUseCase.execute()
            .bindProgress()
            .doOnSuccess { userInfo ->
                val isNameEmpty = userInfo.fullName.isNullOrEmpty()
                // Example: a fullName of null or "" makes the name editable and required, while
                // "Ann" locks the field with that name shown.
                needSetName.setValue(isNameEmpty)
                inputName.enabled.setValue(isNameEmpty)
                inputName.value.setValue(userInfo.fullName.orEmpty())
                // A voteRating that does not parse as a float, such as "abc", leaves the rating
                // unchanged.
                voteRating?.toFloatOrNull()?.let { rating.value.setValue(it) }
                voteComment
                    ?.let { inputMessage.value.setValue(it) }

                hasUserInfo = true
            }
            .ignoreElement()
    }

    private val sendVote by invocable<Unit> {
        // A non-null voteId means an existing vote is being edited; otherwise a new vote is
        // created for tripId.
        val observable = if (voteId != null) {
            // The rating is rounded to the nearest whole number, so 3.5 becomes 4, and an unset
            // rating is sent as 0; an empty message is sent as null.
            updateVoteUseCase.execute(
                UpdateVoteUseCase.Params(
                    tripId = tripId,
                    voteId = voteId,
                    rating = rating.value.value?.roundToInt() ?: 0,
                    message = inputMessage.value.value
                        ?.takeIf { it.isNotEmpty() },
                    updateUserName = if (needSetName.value == true) inputName.value.value else null
                )
            ).bindProgress()
                .doOnComplete { eventGoBackWithSuccess.call() }
        } else {
            sendVoteUseCase.execute(
                SendVoteUseCase.Params(
                    tripId = tripId,
                    rating = rating.value.value?.roundToInt() ?: 0,
                    message = inputMessage.value.value
                        ?.takeIf { it.isNotEmpty() },
                    updateUserName = if (needSetName.value == true) inputName.value.value else null
                )
            ).bindProgress()
                .doOnComplete { eventGoBackWithSuccess.call() }
        }

        observable
    }

    init {
        actionOnStart.bind {
            // take(1) lets only the first start trigger the fetch.
            take(1)
                .filter { !hasUserInfo }
                .doOnNext { fetchUserInfo(Unit) }
        }

        actionOnStart.bind {
            // switchMap restarts the combination on each start, and untilOnStop ends it on stop.
            // Sending needs a trimmed name that is not blank and a rating above zero, even when
            // the name field is locked.
            switchMap {
                Observable.combineLatest(
                    inputName.value.observable.map { it.trim().isNotEmpty() },
                    rating.value.observable.map { it > 0f },
                    BiFunction { a, b -> a && b }
                )
                    .untilOnStop()
                    .distinctUntilChanged()
                    .doOnNext { enableSendVote.setValue(it) }
            }
        }

        actionOnClearNameClick.bind {
            doOnNext { inputName.actionChangeValue.call("") }
        }

        actionSendVoteClick.bind {
            // Clicks are ignored while the user info load is running, so a send does not read
            // inputs that the load is still about to fill.
            filter { !fetchUserInfo.isExecute }
                .doOnNext { sendVote(Unit) }
        }

        inputName.value.bind {
            // skip(1) drops the initial value so no error shows before the name first changes;
            // distinctUntilChanged emits only when blankness flips, and an empty string clears the
            // error.
            skip(1)
                .map { it.trim().isEmpty() }
                .distinctUntilChanged()
                .map {
                    if (it) {
                        stringResourceProvider.getString(R.string.trip_vote_name_empty_error)
                    } else ""
                }
                .doOnNext(inputName.error.consumer)
        }
    }
}
