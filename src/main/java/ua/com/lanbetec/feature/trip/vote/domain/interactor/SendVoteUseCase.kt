/*
 * Submits a new vote for a trip, first saving a trimmed user name to the profile when one is
 * supplied. The defer block builds the profile-save Completable at subscription time. It falls
 * back to Completable.complete() when the name is null or blank. andThen subscribes to the
 * repository send only after that step completes, so a failed save ends the chain and no vote is
 * sent. The send Completable itself is created whenever buildUseCase runs.
 */
package ua.com.lanbetec.feature.trip.vote.domain.interactor

import android.os.Parcel
import android.os.Parcelable

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.entity.user.UserProfileInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.ProviderVotesRepository
import ua.com.lanbetec.shared.user.profile.domain.interactor.SaveUserProfileUseCase

internal class SendVoteUseCase(
    executors: Executors,
    private val votesRepository: ProviderVotesRepository,
    private val saveUserProfileUseCase: SaveUserProfileUseCase
) : BaseCompletableUseCase<SendVoteUseCase.Params>(executors) {

    override fun buildUseCase(params: Params): Completable =
        Completable.defer {
            // For example, " abc " trims to "abc" and is saved as fullName. A name of only spaces
            // trims to empty, takeIf turns it into null, and the elvis skips the save.
            params.updateUserName
                ?.trim()
                .takeIf { !it.isNullOrEmpty() }
                ?.let { userName ->
                    saveUserProfileUseCase.executeInner(UserProfileShort(fullName = userName))
                }
                ?: Completable.complete()
        }.andThen(
            votesRepository.sendVote(
                tripId = params.tripId,
                rating = params.rating,
                message = params.message
            )
        )

    /**
     * tripId, rating and message go to the repository; updateUserName only triggers a profile save
     * when it is non-blank after trimming.
     */
    data class Params(
        val tripId: Int,
        val rating: Int,
        val message: String? = null,
        val updateUserName: String? = null
    )

    /**
     * Minimal profile value that carries only the new full name, leaving email and the policy flag
     * null.
     */
    private data class UserProfileShort(
        override val email: String? = null,
        override val fullName: String?,
        override val isPolicyAccepted: Boolean? = null
    ) : UserProfileInfo, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(fullName)
            // Presence flag followed by the value for the nullable flag
            val policyAccepted = isPolicyAccepted
            if (policyAccepted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (policyAccepted) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<UserProfileShort> {
            /**
             * Reads two strings, then a presence int. A 0 gives a null flag. Otherwise the next
             * int maps to true when non-zero, so 1,1 gives true and 1,0 gives false.
             */
            override fun createFromParcel(parcel: Parcel): UserProfileShort = UserProfileShort(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<UserProfileShort?> = arrayOfNulls(size)
        }
    }
}
