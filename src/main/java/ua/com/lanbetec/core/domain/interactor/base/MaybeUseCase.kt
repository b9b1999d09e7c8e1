/*
 * Narrows UseCase so that execute returns a Maybe of the result type.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Maybe

interface MaybeUseCase<RESULT, in PARAMS> : UseCase<Maybe<RESULT>, PARAMS> {
	override fun execute(params: PARAMS): Maybe<RESULT>
}
