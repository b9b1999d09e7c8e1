/*
 * Works the payment cards screen inside the full app, signed in with the card option on, against
 * the stub server. The stub's backend is read and changed directly under its lock. openCards seeds
 * cards, opens the list from the drawer and waits for its rows; rows() binds the laid-out rows,
 * with cash first. Adding a card goes through the stub's checkout page with a plain HTTP client.
 * The redirect returns to the app through the WebView's client or as a view intent. currentCard is
 * the app's stored card id, and it is -1 while cash is selected.
 */
package ua.com.lanbetec.feature.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import org.koin.core.context.GlobalContext
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.feature.payment.cards.databinding.ItemPaymentCardBinding
import ua.com.lanbetec.feature.payment.cards.presentation.PaymentCardsFragment
import ua.com.lanbetec.feature.payment.presentation.PaymentFragment
import ua.com.lanbetec.stubserver.Card
import java.time.Duration

class PaymentCardsTest : AppTest() {

    /**
     * The signed-in user's id on the stub, set by each test that signs in.
     */
    private var userId = 0

    /**
     * The payment section keeps its screens as child fragments; the last one added is on top.
     */
    private val shown get() = fragment?.childFragmentManager?.fragments?.lastOrNull()
    private val cards get() = shown as? PaymentCardsFragment
    private fun rows() = cards!!.viewBinding.rvPaymentCards.let { rv -> (0 until rv.childCount).map { ItemPaymentCardBinding.bind(rv.getChildAt(it)) } }
    private val currentCard get() = GlobalContext.get().get<AuthDataHolder>(DATA_LAYER).cardId
    /**
     * Copied under the backend's lock, so the server's threads can change the list meanwhile.
     */
    private val serverCards get() = synchronized(server.backend) { server.backend.users.getValue(userId).cards.toList() }

    /**
     * A masked number ending in 1000 plus the id: card(7) reads 411111******1007.
     */
    private fun card(id: Int, problematic: Boolean = false) = Card(id, "411111******${1000 + id}").also { it.problematic = problematic }

    /** Signs in with cards enabled and [cards] on the server, opens Payment cards from the drawer, waits for the rows. */
    private fun openCards(vararg cards: Card) {
        userId = signIn(options = mapOf("ENABLE_PAYMENT_CARD_FOR_TRIP" to true))
        // Seeded on the server before the app starts, so the first load fetches these cards.
        synchronized(server.backend) { server.backend.users.getValue(userId).cards += cards }
        startApp()
        // Trip start asks this when it opens (it stands pending in the test start while out of the build).
        activity.checkNeedShowPayment()
        val menuItem = activity.requireViewById<View>(R.id.tvMenuPaymentCards)
        waitUntil { menuItem.isVisible }
        menuItem.performClick()
        // One cash row plus one row per card; this.cards is the screen and cards is the argument.
        waitUntil { this.cards?.viewBinding?.rvPaymentCards?.childCount == cards.size + 1 }
    }

    /** The user's checkout on the server's page; gives where the page redirects (the lanbetec: link). */
    private fun checkout(url: String, action: String) = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(url).post(FormBody.Builder().add("pan", "4111 1111 1111 1111").add("action", action).build()).build())
        .execute().use { it.header("Location")!! }

    @Test
    fun `payment methods are cash and the saved cards with the current one checked, and pulling refreshes them`() {
        openCards()
        // Added after the list has loaded, so only a refresh can show it.
        synchronized(server.backend) { server.backend.users.getValue(userId).cards += card(7) }
        // The refresh listener is private in SwipeRefreshLayout; it is called through reflection,
        // as a pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(cards!!.viewBinding.srlPaymentCards) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { rows().size == 2 && !cards!!.viewBinding.srlPaymentCards.isRefreshing }

        val (cash, card) = rows()
        assertEquals(app.getString(R.string.cash), cash.tVPaymentMethod.text.toString())
        // No card has been chosen yet, so cash is checked and the card is not.
        assertTrue(cash.checkBox.isChecked)
        assertEquals("411111******1007", card.tVCardNumber.text.toString())
        assertFalse(card.checkBox.isChecked)
    }

    @Test
    fun `selecting a card makes it the current payment type`() {
        openCards(card(7))

        rows()[1].root.performClick()

        // Selection is complete once the stored id is 7 and the check has moved from cash to the
        // card.
        waitUntil { currentCard == 7 && rows()[1].checkBox.isChecked && !rows()[0].checkBox.isChecked }
    }

    @Test
    fun `a card added on the checkout page is selected and announced`() {
        openCards()

        cards!!.viewBinding.clAddCard.performClick()
        // Waits for the payment screen's WebView to load the checkout page.
        waitUntil { (shown as? PaymentFragment)?.viewBinding?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = (shown as PaymentFragment).viewBinding.webView
        // The page is posted with action pay, as the user's card entry would be.
        val redirect = checkout(shadowOf(webView).lastLoadedUrl, "pay")
        // The redirect is handed to the WebView's client, which is where the app reads the
        // outcome.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(redirect))

        // The banner hides after 5 s: it is read as soon as it shows.
        waitUntil { cards?.viewBinding?.tvCardInfo?.isVisible == true }
        assertEquals(app.getString(R.string.card_added), cards!!.viewBinding.tvCardInfo.text.toString())
        waitUntil { rows().size == 2 }
        val cardId = serverCards.single().id
        waitUntil { currentCard == cardId && rows()[1].checkBox.isChecked }
    }

    @Test
    fun `a payment cancelled on the checkout page shows the error when the lanbetec link opens the app`() {
        userId = signIn(options = mapOf("ENABLE_PAYMENT_CARD_FOR_TRIP" to true))
        // The session token that sign-in stored, read straight from the preferences.
        val token = app.getSharedPreferences("auth_data_settings", 0).getString("AuthDataHolder.PREF_ACCESS_TOKEN", null)!!
        // The payment is started without the app, so only the link can bring its result in.
        val initiate = OkHttpClient().newCall(
            Request.Builder().url(server.apiUrl + "payment/minimal/initiate").header("X-USER-AUTH-TOKEN", token)
                .post("{}".toRequestBody()).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val redirect = checkout(initiate["redirect_url"].asString, "cancel")

        // The app opens from the cancelled payment's link, and the cards screen then shows the
        // error.
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))

        waitUntil { cards?.viewBinding?.tvCardInfo?.isVisible == true }
        assertEquals(app.getString(R.string.card_adding_error), cards!!.viewBinding.tvCardInfo.text.toString())
        // A cancelled payment leaves no card on the server.
        assertTrue(serverCards.isEmpty())
    }

    @Test
    fun `swiping the current card and confirming deletes it on the server and selects cash`() {
        openCards(card(7))
        rows()[1].root.performClick()
        // The card is made current first, so deleting it must fall back to cash.
        waitUntil { currentCard == 7 }

        swipeLeft(rows()[1].root)
        awaitDialog().requireViewById<View>(ua.com.lanbetec.core.view.R.id.btnDialogPositive).performClick()

        // The card is gone from the server, -1 is stored, and only the cash row is left, checked.
        waitUntil { serverCards.isEmpty() && currentCard == -1 && rows().size == 1 && rows()[0].checkBox.isChecked }
    }

    @Test
    fun `tapping a problematic card tells why and does not select it`() {
        openCards(card(7, problematic = true))
        // The row marks a problematic card with its icon.
        assertTrue(rows()[1].iVPaymentMethodProblematic.isVisible)

        rows()[1].root.performClick()

        val message = awaitDialog().requireViewById<android.widget.TextView>(ua.com.lanbetec.core.view.R.id.tvDialogMessage)
        assertEquals(app.getString(R.string.card_problematic_text), message.text.toString())
        assertEquals(-1, currentCard)
    }

    /**
     * A main-frame GET redirect with no headers, as the WebView would report the checkout's
     * redirect.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** A finger drags [row] to the left across the list, then the swipe's animation runs out. */
    private fun swipeLeft(row: View) {
        val rv = cards!!.viewBinding.rvPaymentCards
        val y = (row.top + row.bottom) / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) =
            MotionEvent.obtain(down, down + at, action, x, y, 0).also { rv.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, rv.width * 0.9f, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, rv.width * (0.9f - it * 0.08f), it * 50L) }
        touch(MotionEvent.ACTION_UP, rv.width * 0.1f, 600)
        // Twenty 100 ms steps give 2 s of looper time for the swipe animation to end.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
