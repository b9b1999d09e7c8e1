/*
 * One system check whose Single emits Unit or an error.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Single

interface SystemRepository {
    fun check(): Single<Unit>
}
