/*
 * Loads one page of vote records for a taxi provider by passing the page parameters straight to
 * the votes repository. The executors are only handed to the base single use case.
 */
package ua.com.lanbetec.domain.interactor.vote

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.domain.repository.VotesRepository

class GetVotesUseCase(
    executors: Executors,
    private val votesRepository: VotesRepository
) : BaseSingleUseCase<List<VoteInfo>, GetVotesUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Single<List<VoteInfo>> =
        votesRepository.getVotes(params.taxiProviderId, params.page, perPage = params.perPage)

    data class Params(
        val taxiProviderId: Int,
        val page: Int,
        val perPage: Int = GetVotesUseCase.DEFAULT_PAGE_SIZE
    )

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
