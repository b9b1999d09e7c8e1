/*
 * Tests ReactiveViewModel's state, event, action and dialog control through a fragment that binds
 * them. The view model is made outside any fragment, so values can be set before a view exists.
 * open adds a Screen to a new activity and runs the main looper so the bindings in onViewCreated
 * deliver before the checks. The tests cover replay to a late view, click throttling on an action,
 * and the result showForResult gives for each way a dialog closes.
 */
package com.belrorix.reactiveviewmodel

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.belrorix.reactiveviewmodel.component.ReactiveFragment
import com.belrorix.reactiveviewmodel.core.ReactiveViewModel
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReactiveViewModelTest {

    class ViewModel : ReactiveViewModel() {
        val name = state<String>()
        val eventToast = event<String>()
        /**
         * The argument is the interval the click test relies on: two clicks in a row give one
         * emission.
         */
        val actionSave = action<Unit>(300L)
        val dialogConfirm = dialogControl<String, DialogResult>()
        /**
         * Counts emissions of actionSave; the subscription is disposed when the view model is
         * cleared.
         */
        var saves = 0

        init {
            actionSave.observable.subscribe { saves++ }.disposeOnCleared()
        }
    }

    class Screen(private val viewModel: ViewModel) : ReactiveFragment() {
        val names = mutableListOf<String>()
        val toasts = mutableListOf<String>()
        lateinit var button: Button

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                Button(requireContext()).also { button = it }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // names records every state value delivered to this view, so the tests can see how
            // many were replayed.
            observe(viewModel.name) { names += it }
            viewModel.eventToast.observe { toasts += it }
            viewModel.actionSave.bindOnClick(button)
            // Each button sends its own result; closing the dialog without a button sends none,
            // which the third test checks.
            viewModel.dialogConfirm bindTo { text, dc ->
                AlertDialog.Builder(requireContext()).setMessage(text)
                        .setPositiveButton("OK") { _, _ -> dc.sendResult(DialogResult.Accept) }
                        .setNegativeButton("No") { _, _ -> dc.sendResult(DialogResult.Cancel) }
                        .create()
            }
        }
    }

    private fun open(viewModel: ViewModel): Screen {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen(viewModel)
        // commitNow runs the transaction at once, and idling the looper runs the work posted by
        // the bindings.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun Screen.close() {
        // Removing the fragment ends its view, so the next open binds again to the same view
        // model.
        parentFragmentManager.beginTransaction().remove(this).commitNow()
    }

    @Test
    fun `a view that subscribes late gets the latest state and the events it missed, once`() {
        val viewModel = ViewModel()
        // Two values are set before any view, and the view gets only the last one.
        viewModel.name.setValue("first")
        viewModel.name.setValue("latest")
        viewModel.eventToast.call("saved")

        val first = open(viewModel)
        assertEquals(listOf("latest"), first.names)
        assertEquals(listOf("saved"), first.toasts)

        first.close()
        // The first view has consumed the event, so the second view gets none, while the state is
        // replayed again.
        val second = open(viewModel)
        assertEquals(listOf("latest"), second.names)
        assertEquals(emptyList<String>(), second.toasts)
    }

    @Test
    fun `a click fires the action in the view model, repeated clicks within the interval once`() {
        val viewModel = ViewModel()
        val screen = open(viewModel)
        screen.button.performClick()
        screen.button.performClick()
        assertEquals(1, viewModel.saves)
    }

    @Test
    fun `showForResult gives the pressed button and completes empty when the dialog is dismissed`() {
        val viewModel = ViewModel()
        open(viewModel)

        // test() subscribes before the dialog appears; the idle lets it show before its button is
        // pressed.
        val accepted = viewModel.dialogConfirm.showForResult("Delete?").test()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        accepted.assertResult(DialogResult.Accept)

        val cancelled = viewModel.dialogConfirm.showForResult("Delete?").test()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        cancelled.assertResult(DialogResult.Cancel)

        val dismissed = viewModel.dialogConfirm.showForResult("Delete?").test()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // No value and completion: cancelling completes the stream empty, and the dialog is no
        // longer showing.
        dismissed.assertResult()
        assertEquals(false, dialog.isShowing)
    }
}
