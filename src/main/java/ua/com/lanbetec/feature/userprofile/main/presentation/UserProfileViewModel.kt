/*
 * Backs a user profile screen: it loads the current user, shows name, phone and email, lets each
 * be edited through a dialog, and deletes the profile after confirmation. A BehaviorSubject holds
 * the latest UserInfo; a successful fetch or save pushes into it, and the init subscription copies
 * it into the three text states. Each click flow first reads the current UserInfo from that
 * subject, so a click made before the first load waits for it. Name and email edits are saved
 * directly, while a phone edit requests an SMS code and hands the number to a confirmation screen.
 */
package ua.com.lanbetec.feature.userprofile.main.presentation

import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.userprofile.analytics.UserProfileAnalyticEvent
import ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor.DeleteProfileUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.RequestSmsCodeUseCase
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase
import ua.com.lanbetec.shared.user.profile.domain.interactor.SaveUserProfileUseCase

class UserProfileViewModel(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val saveUserProfileUseCase: SaveUserProfileUseCase,
    private val requestSmsCodeUseCase: RequestSmsCodeUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase
) : BaseViewModel() {

    /**
     * Updated only after a successful fetch or a completed save, so a cancelled or filtered edit
     * never changes it.
     */
    private val currentUserInfoObservable = BehaviorSubject.create<UserInfo>()

    val name = state<String>()
    val phone = state<String>()
    val email = state<String>()

    val dialogDeleteProfile = dialogControl<Unit, DialogResult>()
    val dialogChangeName = dialogControl<String, String>()
    val dialogChangePhone = dialogControl<String, String>()
    val dialogChangeEmail = dialogControl<String, String>()

    val eventGoToConfirmScreen = event<String>()

    val actionOnNameClick = actionNone()
    val actionOnPhoneClick = actionNone()
    val actionOnEmailClick = actionNone()
    val actionDeleteProfile = actionNone()

    private val fetchUserInfo by invocable<Unit> {
        getUserInfoUseCase.execute()
            .bindProgress()
            .doOnSuccess(currentUserInfoObservable::onNext)
            .ignoreElement()
    }

    private val saveUserProfile by invocable<UserInfo> { info ->
        saveUserProfileUseCase.execute(info)
            .bindProgress()
            .doOnComplete { currentUserInfoObservable.onNext(info) }
    }

    private val requestSmsCodeAndConfirm by invocable<String> { phone ->
        requestSmsCodeUseCase.execute(phone)
            .bindProgress()
            .doOnSuccess { eventGoToConfirmScreen.call(phone) }
            .ignoreElement()
    }

    private val deleteProfile by invocable<Int> { id ->
        deleteProfileUseCase.execute(id)
            .bindProgress()
            .doOnComplete { actionSignOut.call() }
    }

    private val showDeleteProfileDialog by invocable<Int> { id ->
        dialogDeleteProfile.showForResult(Unit)
            .doOnSuccess { result ->
                when (result) {
                    // The id is the one read from the subject when the delete action fired.
                    DialogResult.Accept -> deleteProfile(id)
                    DialogResult.Cancel -> Unit
                }
            }
            .ignoreElement()
    }

    init {
        // serialize makes emissions reach this subscriber one at a time. Null name and email are
        // shown as empty strings.
        currentUserInfoObservable.serialize()
            .subscribeBy {
                name.setValueIfChanged(it.fullName ?: "")
                phone.setValueIfChanged(it.phone)
                email.setValueIfChanged(it.email ?: "")
            }
            .disposeOnCleared()

        // Skip refetching while a profile save is still running
        actionOnStart.bind {
            // isExecute is checked at each start event, so a start arriving after the save
            // finishes fetches as usual.
            it.filter { !saveUserProfile.isExecute }
                .doOnNext { fetchUserInfo(Unit) }
        }

        actionOnNameClick.bind {
            // switchMapMaybe drops an unfinished earlier flow when a new click arrives, so only
            // the newest dialog result is acted on.
            it.switchMapMaybe { currentUserInfoObservable.firstElement() }
                .switchMapMaybe { userInfo ->
                    dialogChangeName.showForResult(userInfo.fullName ?: "")
                        .filter { it.isNotBlank() && it != userInfo.fullName }
                        .map { newName ->
                            userInfo.copy(fullName = newName)
                        }
                }
                .doOnNext { info -> saveUserProfile(info) }
        }

        actionOnPhoneClick.bind {
            it.switchMapMaybe { currentUserInfoObservable.firstElement() }
                .switchMapMaybe { userInfo ->
                    dialogChangePhone.showForResult(userInfo.phone)
                        .filter { it.isNotBlank() && it != userInfo.phone }
                }
                .doOnNext { phone ->
                    analyticsManager.trackEvent(UserProfileAnalyticEvent.ChangePhone)
                    // The new phone is not saved here; only the confirm event carries it on, and
                    // only if the SMS request succeeds.
                    requestSmsCodeAndConfirm(phone)
                }
        }

        actionOnEmailClick.bind {
            it.switchMapMaybe { currentUserInfoObservable.firstElement() }
                .switchMapMaybe { userInfo ->
                    dialogChangeEmail.showForResult(userInfo.email ?: "")
                        .filter { it.isNotBlank() && it != userInfo.email }
                        .map { newEmail ->
                            userInfo.copy(email = newEmail)
                        }
                }
                .doOnNext { info -> saveUserProfile(info) }
        }

        actionDeleteProfile.bind {
            // Cancel in the dialog does nothing; Accept deletes the profile with this user's id.
            it.switchMapMaybe { currentUserInfoObservable.firstElement() }
                .doOnNext { userInfo -> showDeleteProfileDialog(userInfo.id) }
        }
    }
}
