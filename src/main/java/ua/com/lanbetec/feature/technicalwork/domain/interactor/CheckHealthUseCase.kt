/*
 * Polls the repository on a fixed interval and emits a health status only when it differs from the
 * previous one.
 */
package ua.com.lanbetec.feature.technicalwork.domain.interactor

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import kotlin.Unit

import ua.com.lanbetec.core.common.extension.retryInterval
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.feature.technicalwork.domain.entity.HealthStatus
import ua.com.lanbetec.feature.technicalwork.domain.repository.HealthRepository

class CheckHealthUseCase(
    executors: Executors,
    private val healthRepository: HealthRepository
) : BaseObservableUseCase<HealthStatus, Unit>(executors) {

    // Polls the health status every 30 seconds, retrying non-terminating errors after 5 seconds
    override fun buildUseCase(params: Unit) = Observable.interval(30, TimeUnit.SECONDS)
        .switchMapSingle { healthRepository.getHealthStatus() }
        .retryInterval(5L, TimeUnit.SECONDS) { it.isNotTerminatedError() }
        .distinctUntilChanged()
}
