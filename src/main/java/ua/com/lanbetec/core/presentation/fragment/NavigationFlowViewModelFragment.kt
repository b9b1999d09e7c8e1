/*
 * Adds a view model to a navigation flow. Observation starts in onSetupView after the base setup,
 * and the view model's start and stop actions are called in step with onStart and onStop.
 */
package ua.com.lanbetec.core.presentation.fragment

import android.os.Bundle
import com.belrorix.reactiveviewmodel.core.call
import ua.com.lanbetec.core.presentation.common.PresentationViewModelComponent
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel

abstract class NavigationFlowViewModelFragment<VM : BaseViewModel> : NavigationFlowFragment(),
    PresentationViewModelComponent<VM> {

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewModel.baseObserve()
    }

    override fun onStart() {
        super.onStart()
        viewModel.actionOnStart.call()
    }

    override fun onStop() {
        // Stop is signalled before super.onStop, while the fragment is still started.
        viewModel.actionOnStop.call()
        super.onStop()
    }
}
