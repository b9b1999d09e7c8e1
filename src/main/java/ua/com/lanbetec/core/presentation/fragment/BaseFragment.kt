/*
 * Base fragment that fixes the order of creation hooks, inflates its view through
 * ContentViewFactory, applies a soft input mode once the view exists, reports the screen name to
 * analytics on resume, and dismisses registered dialogs automatically. Dialogs registered by tag
 * are dismissed in onStop or onDestroy, depending on which map holds them. Progress is a
 * ProgressDialogFragment in the child fragment manager, found again by its class-name tag. The
 * activity must implement OriginalSoftInputModeProvider when softInputMode keeps its default, and
 * ShowGlobalDialogInteractor for global dialogs; otherwise an exception is thrown.
 */
package ua.com.lanbetec.core.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.annotation.CallSuper

import com.belrorix.reactiveviewmodel.component.ReactiveFragment

import org.koin.android.ext.android.inject

import ua.com.lanbetec.core.analytics.AnalyticEvent
import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.presentation.common.BackButtonListener
import ua.com.lanbetec.core.presentation.common.OriginalSoftInputModeProvider
import ua.com.lanbetec.core.presentation.common.PresentationComponent
import ua.com.lanbetec.core.presentation.common.ShowGlobalDialogInteractor
import ua.com.lanbetec.core.presentation.dialog.ProgressDialogFragment
import ua.com.lanbetec.core.ui.ContentViewFactory
import ua.com.lanbetec.core.ui.extension.silenceDismiss

@Suppress("unused")
abstract class BaseFragment : ReactiveFragment(), BackButtonListener, PresentationComponent,
    ShowGlobalDialogInteractor, ContentViewFactory {

    /**
     * -1 means no override, so onViewCreated restores the activity's original mode; any value of 0
     * or more is applied as is.
     */
    protected open val softInputMode: Int = -1

    /**
     * Keyed by tag, so registering a dialog under a tag already in use dismisses the earlier
     * dialog.
     */
    private val dialogsOnDestroyList: HashMap<String, Dialog> by lazy { HashMap() }
    private val dialogsOnStopList: HashMap<String, Dialog> by lazy { HashMap() }
    private val analyticsManager by inject<AnalyticsManager>(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * onBeforeCreate runs before the superclass restores state, onAfterCreate runs after it, and
     * onSetupParams runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        onAfterCreate(savedInstanceState)
        onSetupParams(savedInstanceState)
    }

    @CallSuper
    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {

    }

    @CallSuper
    protected open fun onAfterCreate(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater, container)
    }

    /**
     * Final so that subclasses set up views in onSetupView, which runs only after the soft input
     * mode has been applied.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, a subclass overriding softInputMode with 16 applies 16, while the default
        // -1 falls back to the activity's original mode.
        val softInputMode = softInputMode.takeIf { it > -1 }
                ?: (requireActivity() as OriginalSoftInputModeProvider).getOriginalSoftInputMode()
        requireActivity().window.setSoftInputMode(softInputMode)

        onSetupView(savedInstanceState)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        analyticsManager.setScreen(requireActivity(), this::class.java.simpleName)
    }

    @CallSuper
    override fun onStop() {
        // Clearing after dismissal means the next start begins with no tracked dialogs.
        dialogsOnStopList.values.forEach { it.silenceDismiss() }
        dialogsOnStopList.clear()

        super.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        // The content view factory is released before the superclass tears down the view.
        onClearContentViewFactory()
        super.onDestroyView()
    }

    @CallSuper
    override fun onDestroy() {
        dialogsOnDestroyList.values.forEach { it.silenceDismiss() }
        dialogsOnDestroyList.clear()
        super.onDestroy()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A parent being removed makes this child fade out with it, and a parent that is not
        // resumed makes the child fade in; otherwise the default animation applies.
        return when {
            parentFragment?.isRemoving == true -> AnimationUtils.loadAnimation(
                    requireContext(),
                    android.R.anim.fade_out
            )
            parentFragment?.isResumed == false -> {
                AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
            }
            else -> super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun setProgressVisible(isShow: Boolean) {
        if (isShow) showProgress() else hideProgress()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun showGlobalDialog(dialog: Dialog) {
        (requireActivity() as? ShowGlobalDialogInteractor)
                ?.showGlobalDialog(dialog)
                ?: throw IllegalStateException("Activity must implement ShowGlobalDialogInteractor")
    }

    protected open fun showProgress() {
        // Removing any earlier indicator first keeps at most one under the tag, and showNow adds
        // it synchronously so that a following hideProgress can find it.
        hideProgress()
        ProgressDialogFragment.newInstance().apply {
            isCancelable = false
        }.showNow(childFragmentManager, ProgressDialogFragment::class.java.name)
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved; when no indicator is shown,
     * nothing happens.
     */
    protected open fun hideProgress() {
        (childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
                as? ProgressDialogFragment)
                ?.dismissAllowingStateLoss()
    }

    /**
     * Returns the dialog for chaining; put returns any dialog previously stored under the tag, and
     * that dialog is dismissed at once.
     */
    protected fun <T : Dialog> T.dismissOnDestroy(tag: String): T = apply {
        dialogsOnDestroyList.put(tag, this)?.silenceDismiss()
    }

    protected fun <T : Dialog> T.dismissOnStop(tag: String): T = apply {
        dialogsOnStopList.put(tag, this)?.silenceDismiss()
    }

    protected fun trackEvent(event: AnalyticEvent) =
            analyticsManager.trackEvent(event)

}
