/*
 * Supplies the Scheduler on which use-case results are delivered through observeOn.
 */
package ua.com.lanbetec.core.domain.executor

import io.reactivex.rxjava3.core.Scheduler

interface PostExecutionThread {
	val scheduler: Scheduler
}
