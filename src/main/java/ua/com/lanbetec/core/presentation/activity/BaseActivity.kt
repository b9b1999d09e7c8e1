/*
 * Base activity that runs a fixed creation order and closes registered dialogs at stop or destroy.
 * onCreate calls the before-create hook and the base class, records the window's soft input mode,
 * and calls the after-create hook. It then sets the view from the content factory and sets up
 * params and view. Tagged dialogs are held in two maps and silently dismissed in onStop or
 * onDestroy. Back presses go first to the first visible BaseFragment that is a back listener.
 */
package ua.com.lanbetec.core.presentation.activity

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.component.ReactiveActivity
import ua.com.lanbetec.core.presentation.common.BackButtonListener
import ua.com.lanbetec.core.presentation.common.OriginalSoftInputModeProvider
import ua.com.lanbetec.core.presentation.common.PresentationComponent
import ua.com.lanbetec.core.presentation.common.ShowGlobalDialogInteractor
import ua.com.lanbetec.core.presentation.dialog.ProgressDialogFragment
import ua.com.lanbetec.core.presentation.fragment.BaseFragment
import ua.com.lanbetec.core.ui.ContentViewFactory
import ua.com.lanbetec.core.ui.extension.silenceDismiss

abstract class BaseActivity : ReactiveActivity(), PresentationComponent,
    OriginalSoftInputModeProvider,
    ShowGlobalDialogInteractor,
    ContentViewFactory {

    /**
     * Dialogs dismissed in onDestroy, keyed by tag, so there is one per tag.
     */
    private val dialogsOnDestroyList by lazy { HashMap<String, Dialog>() }

    private val dialogsOnStopList by lazy { HashMap<String, Dialog>() }

    /**
     * Stays at -1 until onCreate reads the window's mode; the check keeps the first value read.
     */
    private var _originalSoftInputMode = -1

    override fun onClearContentViewFactory() {
        super<ContentViewFactory>.onClearContentViewFactory()
    }

    override fun onSetupParams(bundle: Bundle?) {
        super<PresentationComponent>.onSetupParams(bundle)
    }

    override fun getOriginalSoftInputMode(): Int = _originalSoftInputMode

    override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        if (this._originalSoftInputMode == -1) {
            this._originalSoftInputMode = window.attributes.softInputMode
        }
        onAfterCreate(savedInstanceState)
        this.setContentView(this.createContentView(this.layoutInflater, null))

        // Setup runs only after the content view is set.
        onSetupParams(savedInstanceState)
        onSetupView(savedInstanceState)
    }

    override fun onStop() {
        // Clearing after dismissal means the next start begins with an empty map.
        dialogsOnStopList.forEach { it.value.silenceDismiss() }
        dialogsOnStopList.clear()
        super.onStop()
    }

    override fun onDestroy() {
        dialogsOnDestroyList.forEach { it.value.silenceDismiss() }
        dialogsOnDestroyList.clear()
        onClearContentViewFactory()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Only the first visible BaseFragment is asked; if it is not a listener, or its handler
        // returns false, default back handling runs.
        val backButtonListener = supportFragmentManager
            .fragments
            .firstOrNull { it is BaseFragment && it.isVisible }
            .let { if (it is BackButtonListener) it else null }
        if (backButtonListener == null || !backButtonListener.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    override fun setProgressVisible(isShow: Boolean) {
        if (isShow) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * The tag is fixed, so showing a new global dialog dismisses any earlier one still registered.
     */
    override fun showGlobalDialog(dialog: Dialog) {
        dialog
            .dismissOnDestroy("globalDialog")
            .show()
    }

    protected open fun showProgress() {
        // Dismisses any earlier progress dialog before a new one is shown.
        hideProgress()
        ProgressDialogFragment.newInstance().apply {
            this.isCancelable = false
            // showNow commits at once, so hideProgress can find the dialog by tag straight
            // afterwards.
            this.showNow(
                supportFragmentManager,
                ProgressDialogFragment::class.java.name
            )
        }
    }

    /**
     * Does nothing if no progress dialog has that tag; allowing state loss lets this run after
     * state is saved.
     */
    protected open fun hideProgress() {
        (supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment)
            ?.dismissAllowingStateLoss()
    }

    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {
        /** override me */
    }

    protected open fun onAfterCreate(savedInstanceState: Bundle?) {
        /** override me */
    }

    /**
     * Registers the dialog for dismissal in onDestroy and silently dismisses any dialog already
     * held under the same tag. Returns the dialog for chaining.
     */
    protected fun <T : Dialog> T.dismissOnDestroy(tag: String): T {
        dialogsOnDestroyList.put(tag, this)?.silenceDismiss()
        return this
    }

    /**
     * Same as dismissOnDestroy, but the dialog is dismissed in onStop.
     */
    protected fun <T : Dialog> T.dismissOnStop(tag: String): T {
        dialogsOnStopList.put(tag, this)?.silenceDismiss()
        return this
    }

}
