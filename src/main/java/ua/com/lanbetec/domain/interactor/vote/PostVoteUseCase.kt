/*
 * Submits a rating for a trip, with an optional comment, by forwarding the parameters unchanged to
 * the votes repository as a completable.
 */
package ua.com.lanbetec.domain.interactor.vote

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.domain.repository.VotesRepository

class PostVoteUseCase(
    executors: Executors,
    private val votesRepository: VotesRepository
) : BaseCompletableUseCase<PostVoteUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Completable =
        votesRepository.postVote(params.tripId, params.rating, params.comment)

    data class Params(
        val tripId: Int,
        val rating: Int,
        val comment: String? = null
    )
}
