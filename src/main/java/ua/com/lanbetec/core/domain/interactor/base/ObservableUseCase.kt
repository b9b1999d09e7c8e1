/*
 * Narrows UseCase so that execute returns an Observable stream of result values.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Observable

interface ObservableUseCase<RESULT, in PARAMS> : UseCase<Observable<RESULT>, PARAMS> {
	override fun execute(params: PARAMS): Observable<RESULT>
}
