/*
 * Wraps the repository's registerOrSignIn call as a single-value use case: the phone number and
 * confirmation code in Params go straight to UserRepository, and its UserInfo Single comes back
 * through BaseSingleUseCase on the given executors.
 */
package ua.com.lanbetec.feature.auth.domain.interactior

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class RegisterOrSignInUseCase(
  executors: Executors,
  private val userRepository: UserRepository
) : BaseSingleUseCase<UserInfo, RegisterOrSignInUseCase.Params>(executors) {

  override fun buildUseCase(params: Params): Single<UserInfo> =
    userRepository.registerOrSignIn(params.fullPhoneNumber, params.confirmationCode)

  data class Params(val fullPhoneNumber: String, val confirmationCode: String)

}
