/*
 * Exposes RxJava's Android main-thread scheduler as the scheduler for post-execution work.
 */
package ua.com.lanbetec.domain.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

import ua.com.lanbetec.core.domain.executor.PostExecutionThread

class PostExecutionThreadUi : PostExecutionThread {

    override val scheduler: Scheduler = AndroidSchedulers.mainThread()
}
