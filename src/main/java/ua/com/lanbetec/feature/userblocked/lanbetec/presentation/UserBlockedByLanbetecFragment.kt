/*
 * Shows the screen for a user who is blocked until a given date, with a contact button that opens
 * an email draft. The companion factory attaches the screen object through withScreenData, and
 * requireScreenData reads it back so the view model gets untilAt as its parameter. onSetupView
 * fills the message, binds the button click to the view model's action and observes the view
 * model's report event. Each report event opens an email sender whose body is built from that
 * event's ReportInfo fields.
 */
package ua.com.lanbetec.feature.userblocked.lanbetec.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.bindOnClick
import kotlin.LazyThreadSafetyMode
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import ua.com.lanbetec.core.common.utils.openEmailSender
import ua.com.lanbetec.core.formatting.formatVoteTime
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.userblocked.R
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen
import ua.com.lanbetec.feature.userblocked.databinding.FragmentUserBlockedByLanbetecBinding

class UserBlockedByLanbetecFragment : NavigationViewModelFragment<UserBlockedByLanbetecViewModel>(),
    ViewBindingContentView<FragmentUserBlockedByLanbetecBinding> by viewBindingInflateContentView(
        FragmentUserBlockedByLanbetecBinding::inflate
    ) {

    // View model lives in the fragment's Koin scope and gets the block end date as a parameter
    override val viewModel: UserBlockedByLanbetecViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view model is created on first access, which happens inside onSetupView, so the
        // screen data set by createInstance is already in the fragment's arguments when untilAt is
        // read.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            owner = { ViewModelOwner.from(this, this) },
            clazz = UserBlockedByLanbetecViewModel::class,
            parameters = { parametersOf(requireScreenData<UserBlockedScreen.ByLanbetec>().untilAt) }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // A null untilAt falls back to the literal text unknown, so the message resource always
        // gets its one argument.
        viewBinding.tvMessage.text = getString(
            R.string.user_blocked_lanbetec_message,
            viewModel.untilAt?.formatVoteTime() ?: "unknown"
        )
        // These run after the message is set, on each view setup, because they hook into views of
        // the current binding.
        bindActions()
        observeEvents()
    }

    private fun bindActions() {
        with(viewModel) {
            // Each click goes to the view model's action, and any reply comes back through
            // eventOpenReport.
            actionContactUsClick.bindOnClick(viewBinding.btnContactUs)
        }
    }

    private fun observeEvents() {
        with(viewModel) {
            // The five fields go into the body resource in a fixed order: app version, system
            // version, date, phone, email. That order must match the placeholders of
            // email_report_body.
            eventOpenReport.observe { info ->
                requireActivity().openEmailSender(
                    emailTo = getString(R.string.email_report),
                    subject = getString(R.string.report_subject_blocked),
                    body = getString(
                        R.string.email_report_body,
                        info.appVersion, info.systemVersion, info.date, info.userPhone, info.userEmail
                    )
                )
            }
        }
    }

    /**
     * Navigation builds this screen here, and the screen object stored by withScreenData is what
     * requireScreenData reads in the view model setup.
     */
    companion object : FeatureFragmentFactory<UserBlockedScreen.ByLanbetec> {
        override fun createInstance(screen: UserBlockedScreen.ByLanbetec): Fragment =
            UserBlockedByLanbetecFragment()
                .withScreenData(screen)
    }
}
