/*
 * Shows a trip vote form whose view model is built from the screen data's trip id, vote id, rating
 * and comment. The fragment binds the name, message and rating inputs and the clear-name and send
 * actions to that view model. The view model enables the send button and signals success, and the
 * fragment then emits a Success result under the screen's request code and leaves the screen.
 * Screen data is attached by the companion factory, and both the view model parameters and the
 * request code read it.
 */
package ua.com.lanbetec.feature.trip.vote.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreenResult
import ua.com.lanbetec.feature.trip.vote.databinding.FragmentTripVoteBinding

internal class TripVoteFragment :
    NavigationViewModelFragment<TripVoteViewModel>(),
    ViewBindingContentView<FragmentTripVoteBinding> by viewBindingInflateContentView(FragmentTripVoteBinding::inflate) {

    override val viewModel: TripVoteViewModel by fragmentScopeViewModel {
        // The four values are passed by position, so this order has to match how the view model's
        // definition takes them.
        parametersOf(
            requireScreenData<TripVoteScreen>().tripId,
            requireScreenData<TripVoteScreen>().voteId,
            requireScreenData<TripVoteScreen>().voteRating,
            requireScreenData<TripVoteScreen>().voteComment,
        )
    }

    /**
     * This is lazy because screen data is attached only after construction by withScreenData, so a
     * plain field initializer would run before it exists.
     */
    private val requestCode by lazy {
        requireScreenData<TripVoteScreen>().requestCode
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        observeStates()
        observeEvents()
        bindInputs()
        bindActions()
    }

    private fun observeStates() {
        observe(viewModel.enableSendVote) {
            viewBinding.btnSendTripVote.isEnabled = it
        }
    }

    private fun observeEvents() {
        observe(viewModel.eventGoBackWithSuccess) {
            // The result is emitted before router.exit(), so the caller waiting on requestCode
            // gets Success as this screen closes.
            emitResult(requestCode, TripVoteScreenResult.Success)
            router.exit()
        }
    }

    private fun bindInputs() {
        viewModel.inputName.bindTo(
            view = viewBinding.tilName,
            clearViewOnHide = true,
        )
        viewModel.inputMessage.bindTo(viewBinding.etTripVoteMessage)
        viewModel.rating.bindTo(viewBinding.rbTripVote)
    }

    private fun bindActions() {
        // A tap on the end icon goes to the view model instead of clearing the field here, so the
        // view model keeps owning the name's state.
        viewBinding.tilName.setEndIconOnClickListener { viewModel.actionOnClearNameClick.call() }
        viewModel.actionSendVoteClick.bindOnClick(viewBinding.btnSendTripVote)
    }

    companion object : FeatureFragmentFactory<TripVoteScreen> {
        override fun createInstance(screen: TripVoteScreen): Fragment {
            return TripVoteFragment().withScreenData(screen)
        }
    }
}
