/*
 * Loads one page of a provider's votes. buildUseCase passes the page number and provider id from
 * Params to the repository, together with a fixed page size; BaseSingleUseCase receives the
 * executors.
 */
package ua.com.lanbetec.feature.trip.estimate.details.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.ProviderVotesRepository

/**
 * The page size is fixed here and is not part of Params, so callers cannot change it.
 */
private const val ITEMS_PER_PAGE = 20

class GetProviderVotesUseCase(
    executors: Executors,
    private val votesRepository: ProviderVotesRepository
) : BaseSingleUseCase<List<VoteInfo>, GetProviderVotesUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Single<List<VoteInfo>> =
        votesRepository.getVotes(params.page, params.providerId, ITEMS_PER_PAGE)

    data class Params(val page: Int, val providerId: Int)
}
