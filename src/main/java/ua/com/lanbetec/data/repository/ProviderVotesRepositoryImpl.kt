/*
 * Passes vote reads and writes straight to the vote API. Creating and updating a vote both pack
 * the trip id, rating and optional message into a PostVoteBody.
 */
package ua.com.lanbetec.data.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.data.remote.api.LanbetecVoteApi
import ua.com.lanbetec.core.data.remote.api.entity.vote.PostVoteBody
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.domain.repository.ProviderVotesRepository

class ProviderVotesRepositoryImpl(
    private val voteApi : LanbetecVoteApi
)
    : ProviderVotesRepository {

    override fun getVotes(page: Int, providerId: Int, itemsPerPage : Int): Single<List<VoteInfo>> {
        // The interface takes page first, but the API receives providerId, page and itemsPerPage
        // in that order.
        return voteApi.getVotes(providerId, page, itemsPerPage)
    }

    override fun sendVote(tripId: Int, rating: Int, message: String?): Completable {
        return voteApi.sendVote(PostVoteBody(tripId, rating, message))
    }

    override fun updateVote(voteId: Int, tripId: Int, rating: Int, message: String?): Completable {
        // voteId is sent apart from the body to pick the vote that is updated.
        return voteApi.updateVote(voteId, PostVoteBody(tripId, rating, message))
    }
}
