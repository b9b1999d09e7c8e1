/*
 * Contract for fetching one health status, implemented over the network by HealthRepositoryImpl.
 */
package ua.com.lanbetec.feature.technicalwork.domain.repository

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.feature.technicalwork.domain.entity.HealthStatus

interface HealthRepository {

    fun getHealthStatus(): Single<HealthStatus>
}
