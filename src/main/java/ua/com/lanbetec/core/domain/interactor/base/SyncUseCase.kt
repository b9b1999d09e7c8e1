/*
 * Tags UseCase implementations whose execute returns the result directly, unwrapped.
 */
package ua.com.lanbetec.core.domain.interactor.base

interface SyncUseCase<RESULT, in PARAMS> : UseCase<RESULT, PARAMS>
