/*
 * Shows the phone entry screen and wires its views to EnterPhoneViewModel. View-model states drive
 * the OK button, the phone hint with its input length limit, and the blacklist warning, while the
 * input field and OK clicks feed back into the view model. When the view model emits a
 * verification result, the fragment routes to the call or SMS code screen with the phone, call id
 * and seconds left. Back press closes the app, and the companion builds the fragment for the
 * EnterPhone screen.
 */
package ua.com.lanbetec.feature.auth.enterphone.presentation

import android.os.Bundle
import android.text.InputFilter
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.bindOnClick
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import ua.com.lanbetec.core.domain.entity.setting.VerificationType
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.shake
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.extension.enableChangingAnimation
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.auth.databinding.FragmentAuthEnterPhoneBinding

class EnterPhoneFragment : NavigationViewModelFragment<EnterPhoneViewModel>(),
  ViewBindingContentView<FragmentAuthEnterPhoneBinding> by viewBindingInflateContentView(
    FragmentAuthEnterPhoneBinding::inflate
  ) {

  // View model resolved from the fragment's Koin scope
  override val viewModel: EnterPhoneViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // The owner is this fragment, so the ViewModel lives in its ViewModelStore and survives
    // configuration changes.
    fragmentScope().getValue(this, this::javaClass).getViewModel(
      qualifier = null,
      owner = { ViewModelOwner.from(this, this) },
      clazz = EnterPhoneViewModel::class,
      parameters = null
    )
  }

  override fun onSetupView(savedInstanceState: Bundle?) {
    super.onSetupView(savedInstanceState)

    viewBinding.clContent.enableChangingAnimation()

    observe(viewModel.okButtonEnabled) { viewBinding.btnAuthOk.isEnabled = it }
    observe(viewModel.phoneHint) {
      viewBinding.etAuthPhone.hint = it
      // The length limit equals the hint length, so the field can never hold more characters than
      // the formatted mask.
      viewBinding.etAuthPhone.filters = arrayOf(InputFilter.LengthFilter(it.length))
    }
    viewModel.inputPhone.bindTo(viewBinding.etAuthPhone)
    viewModel.actionOkClick.bindOnClick(viewBinding.btnAuthOk)
    observe(viewModel.eventGoToCallOrSms) {
      // Only PHONE and SMS navigate. A missing call id becomes an empty string, and
      // lastNextAttemptInSeconds here holds the seconds left as computed by the view model.
      when (it.lastVerifyType) {
        VerificationType.PHONE -> router.navigateTo(
          AuthScreen.EnterPhoneCall(
            it.lastPhone,
            it.callVerificationData?.callPhoneConfirmationId.orEmpty(),
            it.lastNextAttemptInSeconds
          )
        )
        VerificationType.SMS -> router.navigateTo(
          AuthScreen.EnterSmsCode(
            it.lastPhone,
            it.lastNextAttemptInSeconds
          )
        )
        else -> Unit
      }
    }
    // Focuses the phone field and opens the keyboard once setup is done, so typing can start at
    // once.
    viewBinding.etAuthPhone.postSafe {
      requestFocus()
      showKeyboard()
    }
    observe(viewModel.eventPhoneInBlackList) {
      // True shakes the card and shows the info text; the false sent five seconds later hides it
      // without shaking.
      if (it) viewBinding.cvContent.shake()
      viewBinding.tvCardInfo.isVisible = it
    }
  }

  override fun onBackPressed(): Boolean {
    // Back closes the app, and returning true tells the caller the press is handled.
    router.closeApp()
    return true
  }

  companion object : FeatureFragmentFactory<AuthScreen.EnterPhone> {
    /**
     * The screen carries no arguments, so a bare instance is enough.
     */
    override fun createInstance(screen: AuthScreen.EnterPhone): Fragment = EnterPhoneFragment()
  }

}
