/*
 * Runs notification history end to end against the stub server. It signs a user in, adds 25
 * notifications to that user on the backend, starts the app at trip start and waits for the menu's
 * unread mark. It opens the history from the menu and checks the covering background, paging,
 * order and row content. It then leaves through the toolbar's navigation button and checks that
 * the backend has every notification read and that the mark is gone.
 */
package com.example.feature_notification_history_impl.notification.history

import android.graphics.PixelFormat
import android.view.View
import android.widget.ImageButton
import androidx.core.view.children
import androidx.core.view.isVisible
import com.example.feature_notification_history_impl.notification.history.presentation.NotificationHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.feature.notification.history.databinding.ItemNotificationHistoryBinding
import ua.com.lanbetec.feature.trip.start.presentation.TripStartFragment
import ua.com.lanbetec.stubserver.Notification
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class NotificationHistoryTest : AppTest() {

    @Test
    fun `notifications come page by page, and leaving through the toolbar marks them read and clears the menu's mark`() {
        val userId = signIn()
        // The backend is shared with the server's threads, so its lists are changed and read under
        // its lock.
        val notifications = synchronized(server.backend) {
            server.backend.users.getValue(userId).notifications.apply {
                (1..25).forEach { add(Notification(it, it, "Title $it", "Message $it")) }
            }
        }
        startApp()
        awaitScreen(TripStartFragment::class.java)
        // The menu's Notifications item carries the new-notification mark while one is unread.
        val badge = activity.requireViewById<View>(R.id.tvNotificationHistory).requireViewById<View>(R.id.ic_update)
        val menu = { fragment!!.requireView().requireViewById<View>(R.id.btnMainMenu) }
        // The click is repeated until the view exists and the mark shows, because the unread state
        // arrives asynchronously.
        waitUntil { fragment?.view != null && menu().performClick() && badge.isVisible }
        activity.requireViewById<View>(R.id.tvNotificationHistory).performClick()
        // A first bound child means the first page has arrived.
        waitUntil { (fragment as? NotificationHistoryFragment)?.viewBinding?.rvTripHistory?.childCount ?: 0 > 0 }
        val history = (fragment as NotificationHistoryFragment).viewBinding
        val rv = history.rvTripHistory
        // The screen covers the map and its cursor, which trip start has shown.
        assertTrue(activity.requireViewById<View>(R.id.ivMapCursor).isVisible)
        // An opaque background keeps the map and its cursor, still visible beneath, from showing
        // through.
        assertEquals(PixelFormat.OPAQUE, history.root.background.opacity)

        // The newest first; the first page (20) is followed by the second.
        waitUntil { rv.adapter!!.itemCount == 25 }
        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        val first = ItemNotificationHistoryBinding.bind(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Title 25", first.tvTitle.text.toString())
        assertEquals("Message 25", first.tvInfo.text.toString())
        // The date is shown as day.month.year, and it matches today's date in this run.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), first.tvDate.text.toString())
        assertTrue(first.ivNewNotification.isVisible)
        rv.scrollToPosition(24)
        waitUntil { rv.findViewHolderForAdapterPosition(24) != null }
        assertEquals("Title 1", ItemNotificationHistoryBinding.bind(rv.findViewHolderForAdapterPosition(24)!!.itemView).tvTitle.text.toString())

        // The toolbar's ImageButton child is its navigation button.
        history.toolbar.children.first { it is ImageButton }.performClick()

        waitUntil { fragment !is NotificationHistoryFragment }
        // Leaving the screen is what marks every notification read on the server.
        assertFalse(synchronized(server.backend) { notifications.any { !it.isRead } })
        awaitScreen(TripStartFragment::class.java)
        waitUntil { fragment?.view != null && menu().performClick() && !badge.isVisible }
    }
}
