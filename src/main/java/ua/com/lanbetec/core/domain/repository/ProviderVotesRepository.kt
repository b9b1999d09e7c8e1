/*
 * Contract for submitting and editing trip ratings of a provider, and reading its votes page by
 * page.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo

interface ProviderVotesRepository {
    fun sendVote(tripId: Int, rating: Int, message: String?): Completable
    /**
     * Unlike sendVote, this takes the existing voteId as well as the trip.
     */
    fun updateVote(voteId: Int, tripId: Int, rating: Int, message: String?): Completable
    fun getVotes(page: Int, providerId: Int, itemsPerPage: Int): Single<List<VoteInfo>>
}
