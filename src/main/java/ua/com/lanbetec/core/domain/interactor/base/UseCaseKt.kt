@file:JvmName("UseCaseKt")

package ua.com.lanbetec.core.domain.interactor.base

/**
 * A common execute function for UseCase classes if they do not require any input parameters.
 */
fun <R> UseCase<R, Unit>.execute(): R = execute(Unit)
