/*
 * Signs out by invalidating the stored auth data inside a Completable, so nothing is cleared until
 * the Completable is subscribed.
 */
package ua.com.lanbetec.data.repository

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.domain.repository.SignOutRepository

class SignOutRepositoryImpl(
    private val authDataHolder: AuthDataHolder
) : SignOutRepository {

    override fun signOut(): Completable =
        Completable.fromAction {
            authDataHolder.invalidate()
        }
}
