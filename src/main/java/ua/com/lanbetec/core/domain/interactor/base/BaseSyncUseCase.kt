/*
 * Marks synchronous use cases that return results directly, without RxJava schedulers.
 */
package ua.com.lanbetec.core.domain.interactor.base

abstract class BaseSyncUseCase<RESULT, in PARAMS> : SyncUseCase<RESULT, PARAMS>
