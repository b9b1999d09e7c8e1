/*
 * Signs in by phone call instead of by typed code: buildUseCase passes the full phone number and a
 * call id to registerOrSignInWithCall and returns its UserInfo Single, run on the executors handed
 * to BaseSingleUseCase.
 */
package ua.com.lanbetec.feature.auth.domain.interactior

import android.util.Log
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class RegisterOrSignWithCallInUseCase(
  executors: Executors,
  private val userRepository: UserRepository
) : BaseSingleUseCase<UserInfo, RegisterOrSignWithCallInUseCase.Params>(executors) {

  override fun buildUseCase(params: Params): Single<UserInfo> {
    Log.d("startVerificationCheck", "startVerificationCheck:3d3d3d")
    return userRepository.registerOrSignInWithCall(params.fullPhoneNumber, params.callId)
  }

  data class Params(val fullPhoneNumber: String, val callId: String)

}
