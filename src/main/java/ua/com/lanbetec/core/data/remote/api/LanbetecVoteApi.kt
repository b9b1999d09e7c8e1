/*
 * Retrofit interface for votes: a paged list for one taxi provider, creating a vote, and updating
 * an existing one.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.lanbetec.core.data.remote.api.annotation.WithCity
import ua.com.lanbetec.core.data.remote.api.entity.vote.PostVoteBody
import ua.com.lanbetec.core.domain.entity.vote.VoteInfo

interface LanbetecVoteApi {

    @WithCity @GET("votes")
    fun getVotes(@Query("taxiProviderId") taxiProviderId: Int,
                 @Query("page") page: Int,
                 @Query("perPage") perPage: Int): Single<List<VoteInfo>>

    @POST("votes")
    fun sendVote(@Body requestBody: PostVoteBody): Completable

    /**
     * The value passed as tripId fills the id segment of votes/{id}.
     */
    @PUT("votes/{id}")
    fun updateVote(@Path("id") tripId: Int, @Body requestBody: PostVoteBody): Completable

}
