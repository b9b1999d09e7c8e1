/*
 * Connects the activity lifecycle to a BaseViewModel. The view model is observed during view
 * setup, and its start and stop actions are called right after super.onStart and right before
 * super.onStop.
 */
package ua.com.lanbetec.core.presentation.activity

import android.os.Bundle
import com.belrorix.reactiveviewmodel.core.call
import ua.com.lanbetec.core.presentation.common.PresentationViewModelComponent
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel

abstract class NavigationViewModelActivity<VM : BaseViewModel> : NavigationActivity(), PresentationViewModelComponent<VM> {

    override fun onSetupView(savedInstanceState: Bundle?) {
        viewModel.baseObserve()
    }

    override fun onStart() {
        super.onStart()
        viewModel.actionOnStart.call()
    }

    override fun onStop() {
        viewModel.actionOnStop.call()
        super.onStop()
    }
}
