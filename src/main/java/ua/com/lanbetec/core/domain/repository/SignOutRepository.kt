/*
 * One call that signs the user out, completing without a value.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Completable

interface SignOutRepository {
	fun signOut(): Completable
}
