/*
 * Shows the user's name, phone and email in read-only fields, and turns taps on those fields and
 * on the logout and delete-profile menu items into view model actions. Everything is wired once in
 * onSetupView: state observers write text into the fields, an event opens phone confirmation, and
 * each view model dialog control is bound to a factory. Each dialog reports its result back
 * through dc.sendResult.
 */
package ua.com.lanbetec.feature.userprofile.main.presentation

import android.os.Bundle
import com.belrorix.reactiveviewmodel.core.bindOnClick
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import ua.com.lanbetec.core.formatting.formatPhoneNumber
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.userprofile.LocalScreens
import ua.com.lanbetec.feature.userprofile.databinding.FragmentUserProfileBinding
import ua.com.lanbetec.feature.userprofile.main.presentation.dialogs.DialogChangeEmail
import ua.com.lanbetec.feature.userprofile.main.presentation.dialogs.DialogChangeName
import ua.com.lanbetec.feature.userprofile.main.presentation.dialogs.DialogChangePhone
import ua.com.lanbetec.feature.userprofile.main.presentation.dialogs.createDeleteProfileDialog

class UserProfileFragment : NavigationViewModelFragment<UserProfileViewModel>(),
    ViewBindingContentView<FragmentUserProfileBinding> by viewBindingInflateContentView(
        FragmentUserProfileBinding::inflate
    ) {

    // view model is taken from the fragment's own Koin scope
    override val viewModel: UserProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The fragment itself is passed as the owner, so the view model lives in this fragment's
        // ViewModelStore. The NONE lazy mode assumes the first access happens on the main thread.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            qualifier = null,
            owner = { ViewModelOwner.from(this, this) },
            clazz = UserProfileViewModel::class,
            parameters = null
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        // The toolbar's back arrow behaves like the system back action.
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // делаем не фокусируемыми, чтобы клавиатура не поялвслась автоматически
        viewBinding.etName.keyListener = null
        // Only key input is removed, so taps still reach the click actions bound in bindActions.
        viewBinding.etPhone.keyListener = null
        viewBinding.etEmail.keyListener = null

        // These menu items call the view model directly, with no fragment-side handling.
        viewModel.actionSignOut.bindOnClick(viewBinding.tvMenuLogout)
        viewModel.actionDeleteProfile.bindOnClick(viewBinding.tvMenuDeleteProfile)

        observeStates()
        observeEvents()
        bindDialogs()
        bindActions()
    }

    private fun observeStates() = viewModel.run {
        observe(name) {
            viewBinding.etName.setText(it)
        }
        observe(phone) {
            // The mask groups digits 2-3-2-2 for display only. The formatted text is what lands in
            // the field.
            viewBinding.etPhone.setText(it.formatPhoneNumber("[00] [000] [00] [00]"))
        }
        observe(email) {
            viewBinding.etEmail.setText(it)
        }
    }

    private fun observeEvents() = viewModel.run {
        // The emitted phone is passed unchanged to the confirmation screen.
        observe(eventGoToConfirmScreen) { phone ->
            router.navigateTo(LocalScreens.ConfirmPhone(phone))
        }
    }

    private fun bindActions() {
        with(viewBinding) {
            viewModel.actionOnNameClick.bindOnClick(etName)
            viewModel.actionOnPhoneClick.bindOnClick(etPhone)
            viewModel.actionOnEmailClick.bindOnClick(etEmail)
        }
    }

    private fun bindDialogs() = viewModel.run {
        // This dialog takes no input data, so its first argument is ignored.
        dialogDeleteProfile.bindTo { _, dc ->
            createDeleteProfileDialog(requireContext()) { dc.sendResult(it) }
        }
        dialogChangeName.bindTo { data, dc ->
            DialogChangeName(requireContext(), data) { dc.sendResult(it) }
        }
        dialogChangePhone.bindTo { data, dc ->
            DialogChangePhone(requireContext(), data) { dc.sendResult(it) }
        }
        dialogChangeEmail.bindTo { data, dc ->
            DialogChangeEmail(requireContext(), data) { dc.sendResult(it) }
        }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no bundle setup.
         */
        fun newInstance(): UserProfileFragment = UserProfileFragment()

    }

}
