/*
 * Base for screens that navigate and exchange screen results. Each instance is registered on the
 * shared ScreenResultBus from onAfterCreate until onDestroy and emits its results through that
 * bus. It resolves its router from the nearest parent that provides one and otherwise from the
 * activity.
 */
package ua.com.lanbetec.core.presentation.fragment

import android.os.Bundle
import org.koin.android.ext.android.inject
import ua.com.lanbetec.core.navigation.AppRouter
import ua.com.lanbetec.core.navigation.ScreenResult
import ua.com.lanbetec.core.navigation.ScreenResultBus
import ua.com.lanbetec.core.navigation.ScreenResultEmitter
import ua.com.lanbetec.core.navigation.ScreenResultListener
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.core.ui.utils.hideKeyboard

abstract class NavigationFragment : BaseFragment(), RouterProvider, ScreenResultEmitter,
    ScreenResultListener {

    private val screenResultBus: ScreenResultBus by inject()

    protected open val forceHideKeyboardOnSetup: Boolean = true

    /**
     * Requires an activity that implements RouterProvider; any other activity makes this cast
     * throw.
     */
    protected open val rootRouter: AppRouter
        get() = (requireActivity() as RouterProvider).router

    /**
     * Inside a NavigationFlowFragment this gives the flow's local router, so exit pops within that
     * flow.
     */
    override val router: AppRouter
        get() = (parentFragment as? RouterProvider)?.router ?: rootRouter

    protected override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        screenResultBus.addScreenResultListener(this)
    }

    override fun onDestroy() {
        screenResultBus.removeScreenResultListener(this)
        super.onDestroy()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        // Focus is cleared first so that no field keeps the keyboard requested.
        activity?.currentFocus?.clearFocus()

        if (forceHideKeyboardOnSetup) {
            // Posted so it runs after the view is attached; if the view is null, nothing is
            // posted.
            view?.post { hideKeyboard() }
        }
    }

    override fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    final override fun emitResult(requestCode: String, result: ScreenResult) {
        screenResultBus.emitResult(requestCode, result)
    }

    /**
     * The default returns false for every request code; subclasses override it to claim results.
     */
    override fun onScreenResult(requestCode: String, result: ScreenResult): Boolean = false
}
