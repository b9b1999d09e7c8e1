/*
 * Checks the two blocked screens by navigating to them directly after sign-in, then exercises
 * their contact buttons. The provider variant dials the given phone, while the service variant
 * builds a mail report and offers it through a chooser. open waits until the fragment's view
 * contains tvMessage, and view and text then read from that view.
 */
package ua.com.lanbetec.feature.userblocked

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.core.formatting.formatVoteTime
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen

/** The blocked screens as trip creation opens them (its router call). */
class UserBlockedTest : AppTest() {

    @Before
    fun signInAndLoad() {
        // The signed-in phone is the one the mail report body is later expected to contain.
        signIn("+380501234567")
    }

    @Test
    fun blockedByProviderDialsItsPhone() {
        open(UserBlockedScreen.ByProvider("Taxi Nova", "+380441234567"))
        assertTrue(text(R.id.tvMessage).contains("Taxi Nova"))
        view(R.id.btnCallToProvider).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel", intent.data!!.scheme)
        assertEquals("+380441234567", intent.data!!.schemeSpecificPart)
    }

    @Test
    fun blockedByServiceMailsTheReport() {
        val until = DateTime(2030, 1, 2, 10, 30)
        open(UserBlockedScreen.ByLanbetec(until))
        // The message should contain the block's end time, formatted by formatVoteTime.
        assertTrue(text(R.id.tvMessage).contains(until.formatVoteTime()))
        view(R.id.btnContactUs).performClick()
        var chooser: Intent? = null
        waitUntil {
            // generateSequence drains started activities until the first chooser; any activities
            // started before it are discarded.
            chooser = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        // The mail itself is the intent wrapped in the chooser's EXTRA_INTENT.
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.report_subject_blocked), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must carry the app version and the user's phone; the body is passed as the
        // assertion message, so a failure shows it.
        assertTrue(body, body.contains("2.3.36") && body.contains("+380501234567"))
    }

    private fun open(screen: UserBlockedScreen) {
        startApp()
        activity.router.navigateTo(screen)
        waitUntil { fragment?.view?.findViewById<View>(R.id.tvMessage) != null }
    }

    private fun view(id: Int): View = fragment!!.requireView().requireViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
}
