/*
 * Builds the two schedulers shared by the reactive base classes once per instance: the job
 * executor wrapped through Schedulers.from, and the post-execution scheduler as provided.
 */
package ua.com.lanbetec.core.domain.interactor.base

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import ua.com.lanbetec.core.domain.executor.Executors

abstract class BaseUseCase(
	executors: Executors
) {
	protected val threadExecutorScheduler: Scheduler = Schedulers.from(executors.job)
	protected val postExecutionThreadScheduler: Scheduler = executors.post.scheduler
}
