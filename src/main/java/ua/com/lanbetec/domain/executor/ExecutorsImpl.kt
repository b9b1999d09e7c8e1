/*
 * Supplies a pool-backed job executor and a main-thread post scheduler, both created once per
 * ExecutorsImpl instance.
 */
package ua.com.lanbetec.domain.executor

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.executor.JobExecutor
import ua.com.lanbetec.core.domain.executor.PostExecutionThread

class ExecutorsImpl : Executors {

    override val job: JobExecutor = JobExecutorDefault()

    override val post: PostExecutionThread = PostExecutionThreadUi()
}
