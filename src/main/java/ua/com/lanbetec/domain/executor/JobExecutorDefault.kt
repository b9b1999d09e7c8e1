/*
 * Runs submitted Runnables on a thread pool that is built on first use and gives its threads
 * numbered names.
 */
package ua.com.lanbetec.domain.executor

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import ua.com.lanbetec.core.domain.executor.JobExecutor

class JobExecutorDefault : JobExecutor {

    /**
     * With core 3, max 5 and a 10-second idle time, the unbounded LinkedBlockingQueue means extra
     * tasks wait in the queue instead of starting threads beyond the three core ones.
     */
    private val threadPoolExecutor by
    lazy { ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), JobThreadFactory()) }

    override fun execute(command: Runnable) {
        threadPoolExecutor.execute(command)
    }

    private class JobThreadFactory : ThreadFactory {
        private val counter = AtomicInteger(0)

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "android_job_executor_def_" + counter.incrementAndGet())
        }
    }
}
