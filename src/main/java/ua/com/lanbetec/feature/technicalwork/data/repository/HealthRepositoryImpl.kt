/*
 * Maps the health-check request to a HealthStatus: success means Available, an
 * AppTechnicalWorkException becomes Blocked with its end time, and any other error is passed on
 * unchanged.
 */
package ua.com.lanbetec.feature.technicalwork.data.repository

import io.reactivex.rxjava3.core.Single

import okhttp3.HttpUrl.Companion.toHttpUrl

import ua.com.lanbetec.core.domain.exception.AppTechnicalWorkException
import ua.com.lanbetec.feature.technicalwork.data.remote.api.HealthApi
import ua.com.lanbetec.feature.technicalwork.domain.entity.HealthStatus
import ua.com.lanbetec.feature.technicalwork.domain.repository.HealthRepository

private const val CHECK_HEALTH_PATH = "system/health-check"

class HealthRepositoryImpl(
    apiDomain: String,
    private val healthApi: HealthApi
) : HealthRepository {

    /**
     * Built once at construction by appending the path to apiDomain; toHttpUrl throws if apiDomain
     * is not a well-formed http or https URL.
     */
    private val checkHealthUrl = apiDomain.toHttpUrl().newBuilder()
        .addPathSegments(CHECK_HEALTH_PATH)
        .build()
        .toString()

    override fun getHealthStatus(): Single<HealthStatus> {
        return healthApi.checkHealth(checkHealthUrl)
            .map { HealthStatus.Available as HealthStatus }
            // Technical work is reported as a blocked status rather than an error
            .onErrorResumeNext {
                when (it) {
                    is AppTechnicalWorkException -> Single.just(HealthStatus.Blocked(it.endTime))
                    else -> Single.error(it)
                }
            }
    }
}
