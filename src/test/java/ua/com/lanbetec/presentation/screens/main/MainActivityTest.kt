package ua.com.lanbetec.presentation.screens.main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.example.feature_notification_history_api.NotificationHistoryScreen
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchType
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.userprofile.api.UserProfileScreen
import ua.com.lanbetec.service.AppFirebaseMessagingService

class MainActivityTest : AppTest() {

    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.dlContent)!!

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    // Drops what was started before (the start asks for POST_NOTIFICATIONS).
    private fun dropStarted() {
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    private fun clickMenu(id: Int) {
        dropStarted()
        activity.openMainMenu(false)
        waitUntil { true }
        view(id).performClick()
        waitUntil { !drawer.isDrawerOpen(GravityCompat.START) }
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun `a new user's device is registered with its push token and lands on enter-phone`() {
        startApp()
        val settings = koin<MainSettings>()
        assertEquals(settings.fcmToken.value, server.deviceToken(settings.initId.value.value.toString()))
        awaitScreen(AuthScreen.EnterPhone)
    }

    @Test
    fun `a re-created activity keeps its Cicerone and screen`() {
        startApp()
        awaitScreen(AuthScreen.EnterPhone)
        val router = activity.router
        controller.recreate()
        assertSame(router, activity.router)
        awaitScreen(AuthScreen.EnterPhone)
    }

    @Test
    fun `a signed-in user goes to accept-policy until accepted, then to trip start`() {
        val id = signIn(acceptPolicy = false)
        startApp()
        awaitScreen(AuthScreen.AcceptPolicy)
        controller.pause().stop().destroy()
        api("PUT", "users/$id", token, """{"isPolicyAccepted":true}""")
        startApp()
        awaitScreen(TripStartScreen)
    }

    @Test
    fun `drawer menu opens the user's screens, shows payment cards only when enabled, and closes`() {
        val id = signIn()
        startApp()
        activity.checkNeedShowPayment()
        waitUntil { true }
        assertFalse(view(R.id.tvMenuPaymentCards).isShown)
        api("PUT", "users/$id/option", token, """{"userOption":"ENABLE_PAYMENT_CARD_FOR_TRIP","value":true}""")
        activity.checkNeedShowPayment()
        waitUntil { view(R.id.tvMenuPaymentCards).visibility == View.VISIBLE }

        clickMenu(R.id.tvMenuProfile)
        awaitScreen(UserProfileScreen)
        clickMenu(R.id.tvMenuTripHistory)
        awaitScreen(TripHistoryScreen)
        clickMenu(R.id.tvNotificationHistory)
        awaitScreen(NotificationHistoryScreen)
        clickMenu(R.id.tvMenuPaymentCards)
        awaitScreen(PaymentCardsScreen(""))

        activity.openMainMenu(true)
        waitUntil { true }
        view(R.id.btnMenuClose).performClick()
        waitUntil { !drawer.isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun `drawer menu sends a problem report, rates, shares and shows the rules`() {
        signIn(phone = "+380507654321")
        startApp()
        clickMenu(R.id.tvMenuReportProblem)
        val report = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, report.action)
        assertEquals("support@ride-service.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT)!!.contains("+380507654321"))
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT)!!.contains("2.3.36(336)"))

        clickMenu(R.id.tvMenuRateApp)
        assertEquals(Uri.parse("market://details?id=ua.com.lanbetec"), nextStarted().data)

        clickMenu(R.id.tvMenuShareApp)
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.app_link), share.getStringExtra(Intent.EXTRA_TEXT))

        clickMenu(R.id.tvMenuRule)
        assertEquals(Uri.parse("https://service.example/terms/"), nextStarted().data)
    }

    @Test
    fun `intents route the payment return to payment cards, rate and share to the store and the share sheet`() {
        signIn()
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("lanbetec://payment?paymentId=p42")))
        awaitScreen(PaymentCardsScreen("p42"))

        dropStarted()
        controller.newIntent(Intent("ACTION_RATE_APP"))
        assertEquals(Uri.parse("market://details?id=ua.com.lanbetec"), nextStarted().data)
        controller.newIntent(Intent("ACTION_SHARE_APP"))
        assertEquals(Intent.ACTION_SEND, nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test
    fun `a push stores its token, shows its message, and tapping it reopens the trip's search`() {
        signIn()
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-2")
        assertEquals("token-2", koin<MainSettings>().fcmToken.value)

        val trip = orderTrip("Khreshchatyk St 1", 50.45, 30.524)
        val tripId = trip["id"].asInt.toString()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Car found")
            putString("gcm.n.body", "Your car is on its way")
            putString("tripId", tripId)
        }))
        val manager = app.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("lanbetec_push_messages_channel", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        startApp(tap)
        waitUntil { screen is TripSearchCarScreen }
        assertEquals(tripId.toInt(), ((screen as TripSearchCarScreen).searchType as TripSearchType.ContinueSearch).tripId)
    }
}
