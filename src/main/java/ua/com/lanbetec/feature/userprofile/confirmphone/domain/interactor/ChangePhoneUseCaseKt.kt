/*
 * Lets callers pass the phone and SMS code directly, wrapping them into Params.
 */
@file:JvmName("ChangePhoneUseCaseKt")

package ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor

import io.reactivex.rxjava3.core.Completable

fun ChangePhoneUseCase.execute(phone: String, smsCode: String): Completable =
    execute(ChangePhoneUseCase.Params(phone, smsCode))
