/*
 * Joins a view model to a screen that shows errors and progress and owns a router, subscribing the
 * screen to the view model's events.
 */
package ua.com.lanbetec.core.presentation.common

import com.belrorix.reactiveviewmodel.core.RvmViewComponent
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel

interface PresentationViewModelComponent<VM : BaseViewModel> : PresentationComponent, RvmViewComponent, RouterProvider {

    val viewModel: VM

    fun BaseViewModel.baseObserve(useDefaultProgress: Boolean = true) {
        // Passing false skips the progress binding, while errors and navigation events are always
        // observed.
        if (useDefaultProgress) progressVisible.observe(::setProgressVisible)
        eventError.observe(::showError)
        eventGoToAuth.observe { router.goToAuthScreen() }
        eventGoToTechnicalWork.observe { router.goToTechnicalWorkScreen(it) }
    }

}
