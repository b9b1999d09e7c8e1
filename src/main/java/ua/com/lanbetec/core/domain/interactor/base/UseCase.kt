/*
 * Root contract mapping PARAMS to RESULT, where in and out variance permit wider assignment.
 */
package ua.com.lanbetec.core.domain.interactor.base

interface UseCase<out RESULT, in PARAMS> {
	fun execute(params: PARAMS): RESULT
}
