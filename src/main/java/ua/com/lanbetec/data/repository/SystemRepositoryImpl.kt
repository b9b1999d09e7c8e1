/*
 * Forwards the system check to SystemCheckApi, and the return type is inferred from that API's
 * check method.
 */
package ua.com.lanbetec.data.repository

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.data.remote.api.SystemCheckApi
import ua.com.lanbetec.core.domain.repository.SystemRepository

class SystemRepositoryImpl(
    private val systemApi: SystemCheckApi
) : SystemRepository {

    override fun check() = systemApi.check()
}
