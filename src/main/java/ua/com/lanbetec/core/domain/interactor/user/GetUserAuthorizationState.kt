/*
 * Streams whether the user is authorized as Observable<Boolean> from UserRepository and takes no
 * parameters.
 */
package ua.com.lanbetec.core.domain.interactor.user

import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetUserAuthorizationState(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseObservableUseCase<Boolean, Unit>(executors) {

    /**
     * distinctUntilChanged lets only changes through, so a source sequence of true, true, false
     * reaches subscribers as true, false.
     */
    override fun buildUseCase(params: Unit): Observable<Boolean> =
            userRepository.getAuthorizationState()
                    .distinctUntilChanged()

}
