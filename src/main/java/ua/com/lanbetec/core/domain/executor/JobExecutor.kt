/*
 * Marks the plain Executor that BaseUseCase wraps into the background subscription scheduler.
 */
package ua.com.lanbetec.core.domain.executor

import java.util.concurrent.Executor

interface JobExecutor : Executor
