/*
 * Signs the user out by returning the Completable from SignOutRepository, while the Executors are
 * only handed on to BaseCompletableUseCase.
 */
package ua.com.lanbetec.core.domain.interactor.signout

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.SignOutRepository

class SignOutUseCase(
    executors: Executors,
    private val signOutRepository: SignOutRepository
) : BaseCompletableUseCase<Unit>(executors) {

    /**
     * Params is Unit because sign-out needs no input, and nothing is chained onto the repository's
     * Completable.
     */
    override fun buildUseCase(params: Unit): Completable =
            signOutRepository.signOut()

}
