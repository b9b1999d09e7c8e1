/*
 * Narrows UseCase so that execute returns a Single holding exactly one result.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Single

interface SingleUseCase<RESULT, in PARAMS> : UseCase<Single<RESULT>, PARAMS> {
	override fun execute(params: PARAMS): Single<RESULT>
}
