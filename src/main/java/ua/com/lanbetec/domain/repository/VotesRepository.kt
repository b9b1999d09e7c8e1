/*
 * Declares the vote operations the use cases call: fetching a page of a provider's votes and
 * posting a trip rating.
 */
package ua.com.lanbetec.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo

interface VotesRepository {

    fun getVotes(taxiProviderId: Int, page: Int, perPage: Int): Single<List<VoteInfo>>

    fun postVote(tripId: Int, rating: Int, comment: String?): Completable
}
