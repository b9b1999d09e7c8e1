/*
 * Drives a taxi provider's details screen: it shows header info and cost taken from the given
 * estimate, a paged list of votes, and an order button. Votes load one page at a time through
 * fetchVotes, which appends each non-empty page to votes and only then advances currentPage.
 * actionOnLoadNextVotes guards against overlapping or repeated page requests. The first start asks
 * for the first page once, after a delay, and an order click emits the trip params and estimate
 * for navigation.
 */
package ua.com.lanbetec.feature.trip.estimate.details.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.core.bindProgressAny
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.core.property.State

import java.util.concurrent.TimeUnit

import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.trip.estimate.details.domain.interactor.GetProviderVotesUseCase

class ProviderDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val tripParams: TripParams,
    private val estimateInfo: EstimateInfo,
    private val getProviderVotesUseCase: GetProviderVotesUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Kept in saved state; 0 means no page has loaded yet, so the first request asks for page 1.
     */
    private var currentPage: Int by SavedStateDelegate.valueNonNull(0)

    // Set when the last page request failed, so the same page may be requested again.
    private var lastFetchFailed = false

    val headerInfo = state(estimateInfo.toHeaderInfo())
    val isVotesPartLoading = state(false)
    val votes: State<List<VoteInfo>> by SavedStateDelegate.state()
    val cost = state(estimateInfo.costAmount)

    val eventGoToSearchCar = event<Pair<TripParams, EstimateInfo>>()

    val actionOnLoadNextVotes = actionNone()
    val actionOnMakeOrderClick = debouncedActionNone()

    // The current page only advances when a non-empty page of votes arrives.
    private val fetchVotes by invocable { page: Int ->
        getProviderVotesUseCase.execute(GetProviderVotesUseCase.Params(page, estimateInfo.taxiProvider.id))
            .doOnSubscribe { lastFetchFailed = false }
            .doOnError { lastFetchFailed = true }
            .bindProgressAny(isVotesPartLoading.consumer)
            .filter { it.isNotEmpty() }
            .doOnSuccess { votesPart ->
                currentPage = page
                // votes may hold no value yet, so orEmpty makes the first page start a new list.
                votes.setValue(votes.value.orEmpty() + votesPart)
            }
            .ignoreElement()
    }

    init {
        bind(actionOnLoadNextVotes) {
            // Requests pass only while the loading flag is false. A repeated page number is
            // dropped unless the last fetch failed: with currentPage 2, an empty page 3 leaves
            // currentPage at 2, so the next call maps to 3 again and is ignored.
            filter { isVotesPartLoading.value == false }
                .map { currentPage + 1 }
                .distinctUntilChanged { previous, next -> previous == next && !lastFetchFailed }
                .doOnNext { fetchVotes.invoke(it) }
        }

        bind(actionOnMakeOrderClick) {
            map { tripParams to estimateInfo }
                .doOnNext {
                    // Analytics gets the cost before the navigation event is sent.
                    analyticsManager.beginCheckoutOrder(it.second.cost)
                    eventGoToSearchCar.call(it)
                }
        }

        bind(actionOnStart) {
            // Only the first start triggers the initial load, 300 ms later.
            firstElement()
                .delay(300, TimeUnit.MILLISECONDS)
                .doOnSuccess {
                    actionOnLoadNextVotes.call()
                }
                .toObservable()
        }
    }

    /**
     * When the provider has no rating, totalVotes falls back to 0 while averageRating stays null.
     */
    private fun EstimateInfo.toHeaderInfo(): HeaderInfo {
        return HeaderInfo(
            providerName = taxiProvider.name,
            averageRating = taxiProvider.rating?.rate,
            totalVotes = taxiProvider.rating?.numVotes ?: 0
        )
    }

    data class HeaderInfo(
        val providerName: String,
        val averageRating: Float?,
        val totalVotes: Int
    )
}
