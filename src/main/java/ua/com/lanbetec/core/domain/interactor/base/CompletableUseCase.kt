/*
 * Narrows UseCase so that execute returns a Completable, which carries no result value.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Completable

interface CompletableUseCase<in PARAMS> : UseCase<Completable, PARAMS> {
	override fun execute(params: PARAMS): Completable
}
