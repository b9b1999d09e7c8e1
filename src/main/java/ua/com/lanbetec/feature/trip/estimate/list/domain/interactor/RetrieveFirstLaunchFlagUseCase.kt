/*
 * Reads one-shot flags from MainSettings: each read returns the stored value and, if it was true,
 * writes false back, so only the first read after the flag was set sees true. buildUseCase does
 * this for isFirstLaunch inside a Single, and getIsFirstNotExact does it at once for
 * isFirstExactPrice.
 */
package ua.com.lanbetec.feature.trip.estimate.list.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.feature.settings.MainSettings

class RetrieveFirstLaunchFlagUseCase(
    executors: Executors,
    private val mainSettings: MainSettings
) : BaseSingleUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<Boolean> {
        // fromCallable delays the read and clear until subscription, so each new subscription
        // consumes the flag again.
        return Single.fromCallable {
            val isFirstLaunchRecord: Boolean = mainSettings.isFirstLaunch.value
            if (isFirstLaunchRecord) {
                mainSettings.isFirstLaunch.value = false
            }
            isFirstLaunchRecord
        }
    }

    fun getIsFirstNotExact(): Boolean {
        val record: Boolean = mainSettings.isFirstExactPrice.value
        if (record) {
            mainSettings.isFirstExactPrice.value = false
        }
        return record
    }
}
