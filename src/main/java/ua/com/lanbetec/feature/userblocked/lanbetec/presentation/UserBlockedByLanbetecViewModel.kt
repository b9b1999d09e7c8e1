/*
 * Turns each contact-us click into a ReportInfo by fetching the user's info and combining its
 * phone and email with the app version, device model name and formatted current time, then emits
 * the result through eventOpenReport.
 */
package ua.com.lanbetec.feature.userblocked.lanbetec.presentation

import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import org.joda.time.DateTime
import ua.com.lanbetec.core.common.utils.DeviceUtils
import ua.com.lanbetec.core.domain.interactor.app.GetAppVersionUseCase
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.formatting.formatReportTime
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase

/**
 * untilAt is only exposed as given; nothing in this view model reads it.
 */
class UserBlockedByLanbetecViewModel(
    val untilAt: DateTime?,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase
) : BaseViewModel() {

    /**
     * Gets one ReportInfo for each user-info fetch that completes, fed by the click chain in init.
     */
    val eventOpenReport: Event<ReportInfo> = event()
    val actionContactUsClick: Action<Unit> = debouncedActionNone()

    init {
        // switchMapSingle drops a fetch still running when a new click arrives, so only the latest
        // click yields a report; a null email becomes an empty string, while the phone passes
        // through unchanged.
        bind(actionContactUsClick) { observable ->
            observable
                .switchMapSingle { getUserInfoUseCase.execute().bindProgress() }
                .map { userInfo ->
                    ReportInfo(
                        appVersion = getAppVersionUseCase.execute().toString(),
                        systemVersion = DeviceUtils.modelName,
                        date = DateTime.now().formatReportTime(),
                        userPhone = userInfo.phone,
                        userEmail = userInfo.email ?: ""
                    )
                }
                .doOnNext(eventOpenReport.consumer)
        }
    }
}
