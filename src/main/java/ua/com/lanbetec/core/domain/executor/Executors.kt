/*
 * Bundles the job executor and post-execution thread that the use-case base classes read.
 */
package ua.com.lanbetec.core.domain.executor

interface Executors {
	val job: JobExecutor
	val post: PostExecutionThread
}
