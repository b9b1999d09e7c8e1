/*
 * Returns the app version straight from the injected provider, synchronously on the caller's
 * thread, with no schedulers involved and Unit as its parameter.
 */
package ua.com.lanbetec.core.domain.interactor.app

import ua.com.lanbetec.core.domain.entity.app.AppVersion
import ua.com.lanbetec.core.domain.interactor.base.BaseSyncUseCase
import ua.com.lanbetec.core.domain.provider.AppVersionProvider

class GetAppVersionUseCase(private val appVersionProvider: AppVersionProvider) :
	BaseSyncUseCase<AppVersion, Unit>() {

	override fun execute(params: Unit): AppVersion {
		return appVersionProvider.getAppVersion()
	}
}
