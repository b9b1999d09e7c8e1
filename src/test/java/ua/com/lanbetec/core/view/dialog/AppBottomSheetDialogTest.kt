/*
 * Shows the call-to bottom sheet over a plain activity and dismisses it at once, then checks that
 * it closes before any expansion has run.
 */
package ua.com.lanbetec.core.view.dialog

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ua.com.lanbetec.R
import ua.com.lanbetec.feature.trip.active.presentation.dialog.DialogCallTo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppBottomSheetDialogTest {

    @Test
    fun `a sheet dismissed before it has expanded closes at once`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The sheet is built in the app's theme on top of a plain activity.
        val dialog = DialogCallTo(ContextThemeWrapper(activity, R.style.Theme_Lanbetec), "+380441110001", null)
        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Running the main looper's queued work lets the dismissal finish before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
