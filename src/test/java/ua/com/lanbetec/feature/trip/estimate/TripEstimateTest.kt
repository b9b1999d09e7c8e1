/*
 * Covers the offers list for a three-stop reserved trip against the stub server: openList
 * navigates to the estimate screen and waits until the flow's list fragment has laid out its rows.
 * The main looper's clock moves only when told, so every wait calls frames() to advance it 50 ms
 * and let layout run; the h1200dp qualifier gives a tall screen for all rows to be laid out. The
 * tests compare the rows with the repository's own estimate, sort and refresh them, order a
 * selected offer and open a provider's details with paged reviews.
 */
package ua.com.lanbetec.feature.trip.estimate

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.belrorix.reactiveviewmodel.core.call
import org.robolectric.annotation.Config
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.PaymentTypeEnum
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.core.domain.repository.PaymentRepository
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.feature.payment.cards.PaymentCardsFlowFragment
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.estimate.details.presentation.ProviderDetailsFragment
import ua.com.lanbetec.feature.trip.estimate.list.domain.entity.SortType
import ua.com.lanbetec.feature.trip.estimate.list.presentation.EstimateListFragment
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchType
import ua.com.lanbetec.stubserver.Card

/** The offers for the trip params and a provider's details, from the app's start against the stub server. */
@Config(qualifiers = "h1200dp")
class TripEstimateTest : AppTest() {

    private fun place(name: String, lat: Double, lng: Double) = PlaceInfo(name, "Kyiv", Coordinates(lat, lng))

    // A stop between start and end, and an order time in the future.
    private val params = TripParams(
        route = listOf(place("Khreshchatyk St 14", 50.44772, 30.52195), place("Volodymyrska St 22", 50.45209, 30.51512),
            place("Khreshchatyk St 36", 50.44321, 30.52041)),
        reservedAt = DateTime.now().plusDays(1).withTime(12, 0, 0, 0), userPhone = "+380501234567"
    )
    private val router get() = (activity as RouterProvider).router
    /**
     * Set by openList; every helper that reads rv throws before that.
     */
    private lateinit var list: EstimateListFragment
    /** The fragment the offers' flow shows. */
    private val shown get() = (fragment as? TripEstimateFlowFragment)?.childFragmentManager?.fragments?.lastOrNull()
    private val rv get() = list.viewBinding.rvEstimates

    /** Opens the offers for [params] and waits until [count] rows (offers and the payment row) are laid out. */
    private fun openList(count: Int = 3) {
        startApp()
        router.navigateTo(TripEstimateScreen(params))
        // frames() runs before the check so each poll advances the clock.
        waitUntil { frames(); shown?.view != null }
        list = shown as EstimateListFragment
        // At most three offers are expected; a fourth child is the payment row, which has no
        // provider name.
        waitUntil { frames() && rv.childCount == count && offers().size == minOf(count, 3) }
    }

    /** The offer rows as shown: provider name to cost. */
    private fun offers() = rv.children.mapNotNull { row ->
        row.findViewById<TextView>(R.id.tvProviderName)?.let { it.text.toString() to row.findViewById<TextView>(R.id.tvEstimateCost)!!.text.toString() }
    }.toList()

    private fun row(provider: String) = rv.children.firstOrNull { it.findViewById<TextView>(R.id.tvProviderName)?.text == provider }

    private fun click(view: View) {
        view.performClick()
        waitUntil { frames() }
    }

    @Test
    fun serverOffersForTheParamsAreListedSortedAndRefreshedWithPromptsAndThePaymentRow() {
        val userId = signIn()
        // Adds card 7 straight to the stub backend's user while holding the backend's monitor.
        synchronized(server.backend) { server.backend.users.getValue(userId).cards += Card(7, "411111******1007") }
        api("PUT", "users/$userId/option", token, """{"userOption":"ENABLE_PAYMENT_CARD_FOR_TRIP","value":true}""")
        // With the card option enabled and card 7 current, the list opens with card payment in its
        // params, as the next assertion checks.
        koin<PaymentRepository>().setCurrentPaymentType(7)
        openList(count = 4)
        val paid = params.copy(paymentDetails = PaymentDetails(PaymentTypeEnum.PAYMENT_CARD, 7))
        assertEquals(paid, list.viewModel.tripParams.value)
        // Expected offers come from the same repository call with the same params, so no prices
        // are hardcoded.
        val expected = koin<TripRepository>().estimateTrip(paid).blockingGet()
            .associate { it.taxiProvider.name to it.costAmount.toString() }
        waitUntil { frames() && offers().toMap() == expected }
        // The first time an offer has no exact price, its prompt shows.
        with(list.viewBinding) {
            assertTrue(exactPricePromptLayout.isVisible)
            click(exactPriceOkButton)
            assertFalse(exactPricePromptLayout.isVisible)
        }

        list.viewModel.actionOnSortClick.call(SortType.COST)
        // Costs are compared by their digits only, so a cost such as "150" followed by a symbol
        // sorts as 150.
        waitUntil { frames() && offers() == expected.toList().sortedBy { it.second.filter(Char::isDigit).toInt() } }

        server.priceRise = 10.0
        list.viewModel.actionOnRefresh.call()
        // After the rise, the expected map is fetched again with the raised prices, and the
        // refreshed list must match it.
        val risen = koin<TripRepository>().estimateTrip(paid).blockingGet().associate { it.taxiProvider.name to it.costAmount.toString() }
        waitUntil { frames() && offers().toMap() == risen }

        // Payment cards open inside the offers' flow.
        click(rv.getChildAt(3))
        waitUntil { shown is PaymentCardsFlowFragment }
    }

    @Test
    fun selectedOfferIsOrderedIntoTheCarSearch() {
        signIn()
        openList()
        click(row("City Line")!!)
        // The order button slides out of the first offer's row and into the selected one's.
        fun makeOrder(provider: String) = row(provider)?.findViewById<View>(R.id.btnMakeOrder)
        waitUntil { frames() && makeOrder("City Line")?.let { it.isVisible && it.translationX == 0f } == true &&
            makeOrder("Bee Cab")?.let { !it.isVisible || it.translationX > 0f } == true }
        click(makeOrder("City Line")!!)
        waitUntil { screen is TripSearchCarScreen }
        // The search gets the selected provider and the list's params, reservation time included.
        with((screen as TripSearchCarScreen).searchType as TripSearchType.NewSearch) {
            assertEquals("City Line", provider.name)
            assertEquals(params.route, tripParams.route)
            assertEquals(params.reservedAt!!.millis, tripParams.reservedAt!!.millis)
        }
    }

    @Test
    fun providerDetailsShowItsRatingAndReviewsPageByPageAndOrder() {
        signIn()
        // 21 finished City Line trips rated 1..5 in turn: more than a page (20) of reviews.
        repeat(21) { n ->
            val trip = orderTrip("B", 50.45, 30.524, provider = 3)["id"].asInt
            finishTrip(trip)
            api("POST", "votes", token, """{"tripId":$trip,"value":${n % 5 + 1},"comment":"Review $n"}""")
        }
        openList()
        click(row("City Line")!!.findViewById<View>(R.id.tvProviderRating)!!)
        waitUntil { frames(); shown is ProviderDetailsFragment }
        val details = shown as ProviderDetailsFragment
        val votes = details.viewBinding.rvProviderVotes
        with(details.viewBinding) {
            assertEquals("City Line", tvProviderName.text.toString())
            // Ratings cycle 1 to 5: four full cycles sum 60 plus a final 1, and 61 / 21 formats as
            // 2.9 in the default locale.
            assertEquals(String.format("%.1f", (0 until 21).map { it % 5 + 1 }.average()), tvProviderRating.text.toString())
            assertTrue(tvProviderVotesCount.text.startsWith("21"))
        }
        // The first page holds 20 reviews; scrolling to the end loads the next, and the wait ends
        // once the 21st has arrived and loading has stopped.
        waitUntil { frames() && votes.adapter!!.itemCount >= 20 }
        votes.scrollToPosition(votes.adapter!!.itemCount - 1)
        waitUntil { frames() && votes.adapter!!.itemCount == 21 && details.viewModel.isVotesPartLoading.value == false }

        click(details.viewBinding.btnMakeOrder)
        waitUntil { screen is TripSearchCarScreen }
        assertEquals("City Line", ((screen as TripSearchCarScreen).searchType as TripSearchType.NewSearch).provider.name)
    }

    /** Lets frames (layout passes) run: they wait for the clock, which only moves when told. */
    private fun frames(): Boolean {
        // Moves the main looper's clock by 50 ms and runs what falls due; returning true lets it
        // sit inside waitUntil conditions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return true
    }
}
