/*
 * Tests the trip params screen, opened directly through the router with a two-point route,
 * together with its dialogs and result handling. openParams signs in with optional user options,
 * starts the app, navigates, and waits until btnEstimate is enabled, which is taken to mean the
 * screen is ready. Address search is answered without its UI: pickAddress waits for the expected
 * SearchAddressScreen, emits a result on ScreenResultBus under the request code, then exits.
 * frames advances the paused main-looper clock so that layout-dependent views get their sizes.
 */
package ua.com.lanbetec.feature.trip.params

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.core.navigation.ScreenResultBus
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.trip.estimate.TripEstimateFlowFragment
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.params.api.TripParamsResult
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.params.presentation.TripParamsFragment

class TripParamsTest : AppTest() {

    private val from = PlaceInfo("Khreshchatyk St 14", "Kyiv", Coordinates(50.44772, 30.52195))
    private val to = PlaceInfo("Khreshchatyk St 36", "Kyiv", Coordinates(50.44321, 30.52041))
    /**
     * Must equal the request code the params fragment uses, since awaitScreen compares the whole
     * SearchAddressScreen value.
     */
    private val searchRequest = "TripParamsFragment.REQUEST_SEARCH_ADDRESS"

    /**
     * Set by openParams; a test that reads it before calling openParams fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var params: TripParamsFragment

    private fun openParams(requestCode: String? = null, options: Map<String, Boolean> = emptyMap()) {
        signIn(options = options)
        startApp()
        (activity as RouterProvider).router.navigateTo(TripParamsScreen(TripParams(route = listOf(from, to)), requestCode))
        awaitScreen(TripParamsFragment::class.java)
        params = fragment as TripParamsFragment
        // An enabled estimate button is the readiness signal, since the screen may still be
        // loading user data after awaitScreen returns.
        waitUntil { params.viewBinding.btnEstimate.isEnabled }
    }

    private fun click(view: View) {
        view.performClick()
        waitUntil { true }
    }

    /** Answers the address search the way its screen does: the result on the bus, then back. */
    private fun pickAddress(type: AddressType, place: PlaceInfo, current: PlaceInfo? = null, requestCode: String = searchRequest) {
        // The expected screen carries the address type, request code and current place, so a wrong
        // type or current place stalls this wait.
        awaitScreen(SearchAddressScreen(type, requestCode, current))
        // The result is emitted before exit, so it is already on the bus when the params fragment
        // comes back.
        koin<ScreenResultBus>().emitResult(requestCode, SearchAddressResult(type, place))
        (activity as RouterProvider).router.exit()
        awaitScreen(TripParamsFragment::class.java)
    }

    /**
     * Places stops n thousandths of a degree apart in latitude; for example, stop(4) lies at
     * 50.454.
     */
    private fun stop(n: Int) = PlaceInfo("Stop $n", "Kyiv", Coordinates(50.45 + n / 1000.0, 30.52))

    @Test
    fun stopsAreAddedUpToTheLimitAndRemovedInTheDialog() {
        openParams()
        // Four added stops plus the route's original end make the five that the label shows, and
        // this disables the add button.
        for (n in 1..4) {
            click(params.viewBinding.btnAddEndPoint)
            pickAddress(AddressType.TO, stop(n))
        }
        val binding = params.viewBinding
        assertEquals("5 stops", binding.tvEndPoint.text.toString())
        assertFalse(binding.btnAddEndPoint.isEnabled)

        click(binding.tvEndPoint)
        // The latest dialog is the end-points editor that the tap on tvEndPoint just opened.
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rvEndPoints)!!
        // Frames must run before the dialog's RecyclerView lays out any children.
        waitUntil { frames() && list.childCount > 0 }
        assertEquals(5, list.adapter!!.itemCount)
        // Removing the first entry leaves four, but the screen changes only after the apply button
        // is clicked, which re-enables adding.
        click(list.getChildAt(0).findViewById<View>(R.id.btnRemoveEndPoint)!!)
        click(dialog.findViewById<View>(R.id.btnApplyEndPoints)!!)

        assertEquals("4 stops", params.viewBinding.tvEndPoint.text.toString())
        assertTrue(params.viewBinding.btnAddEndPoint.isEnabled)
    }

    @Test
    fun estimateOpensWithTheChosenClassOptionsAndLaterOrderTime() {
        openParams()
        val binding = params.viewBinding
        // The user taps the class they see: it has a width and is shown.
        waitUntil { frames() && binding.tvCarPremium.isShown && binding.tvCarPremium.width > 0 }
        click(binding.tvCarPremium)
        click(binding.tvServices)
        ShadowDialog.getLatestDialog().run {
            // Options are found by view tag, and the "ac" tag is expected to reach
            // TripParams.options as that same string.
            click(findViewById<View>(R.id.llOptions)!!.findViewWithTag<View>("ac")!!)
            click(findViewById<View>(R.id.btnApplyOptions)!!)
        }
        // Tomorrow at exactly 12:00, with zero seconds and millis, so the comparison with
        // reservedAt has no leftover parts.
        val later = LocalDateTime.now().plusDays(1).withTime(12, 0, 0, 0)
        click(binding.tvCalendar)
        ShadowDialog.getLatestDialog().run {
            findViewById<SingleDateAndTimePicker>(R.id.calendar)!!.setDefaultDate(later.toDate())
            click(findViewById<View>(R.id.btnApplyDate)!!)
        }
        // A chosen later time shows the generic "later" label rather than the date itself.
        assertEquals(app.getString(R.string.trip_params_order_time_later), binding.tvCalendar.text.toString())

        click(binding.btnEstimate)
        awaitScreen(TripEstimateFlowFragment::class.java)
        // The params the estimate flow received are read from its screen data, not from the params
        // fragment.
        with(fragment!!.requireScreenData<TripEstimateScreen>().tripParams) {
            assertEquals(CarType.PREMIUM, carType)
            assertEquals(listOf("ac"), options)
            assertEquals(listOf(from, to), route)
            // toDateTime puts the local time into the default zone, which reservedAt is expected
            // to match.
            assertEquals(later.toDateTime(), reservedAt)
        }
    }

    @Test
    fun cardPaymentShowsTheTutorialOnceAndOpensPaymentCards() {
        openParams(options = mapOf("ENABLE_PAYMENT_CARD_FOR_TRIP" to true, "DISPLAY_PAYMENT_CARD_TUTORIAL" to true))
        val binding = params.viewBinding
        // The tutorial prompt shows because of both enabled options passed to signIn.
        waitUntil { binding.cardsPaymentPromptLayout.visibility == View.VISIBLE }
        click(binding.promptOkButton)
        assertEquals(View.GONE, binding.cardsPaymentPromptLayout.visibility)
        // Card payments enabled: the estimate stays allowed.
        assertTrue(binding.btnEstimate.isEnabled)

        click(binding.tvPaymentType)
        // The payment type opens the payment cards screen; leaving it returns to the same params
        // fragment.
        awaitScreen(PaymentCardsScreen())
        (activity as RouterProvider).router.exit()
        awaitScreen(TripParamsFragment::class.java)
        (activity as RouterProvider).router.navigateTo(TripParamsScreen(TripParams(route = listOf(from, to))))
        // The identity check `!== params` ensures a fresh fragment, so the hidden prompt shows
        // that the dismissal outlived the first instance.
        waitUntil { fragment.let { it is TripParamsFragment && it !== params && it.view != null } }
        val again = fragment as TripParamsFragment
        waitUntil { again.viewBinding.btnEstimate.isEnabled }
        assertEquals(View.GONE, again.viewBinding.cardsPaymentPromptLayout.visibility)
    }

    @Test
    fun backReturnsTheChangedStartPoint() {
        // The caller's request code makes the params screen report its start point on back.
        openParams(requestCode = "caller")
        click(params.viewBinding.tvStartPoint)
        val newStart = stop(9)
        // current = from is what the search screen is expected to receive as the existing start.
        pickAddress(AddressType.FROM, newStart, current = from)
        assertEquals(newStart.name, params.viewBinding.tvStartPoint.text.toString())

        // Back should emit TripParamsResult with the new start under the caller's code, which
        // peekLastResult then reads.
        activity.onBackPressed()
        waitUntil { true }
        val result = koin<ScreenResultBus>().peekLastResult()!!
        assertEquals("caller", result.requestCode)
        assertEquals(TripParamsResult(newStart), result.result)
    }

    /** Lets frames (layout passes) run: they wait for the clock, which only moves when told. */
    private fun frames(): Boolean {
        // Advances the paused main looper by 50 ms so that pending frames run; returning true lets
        // this sit inside a waitUntil condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return true
    }
}
