/*
 * Drives the trip history screen end to end against the stub server. Each test signs in, orders
 * and finishes trips through the AppTest helpers, opens the history from the drawer, and checks
 * rows, row menus and navigation. Rows are read straight from the fragment's RecyclerView, which
 * laidOut measures and lays out by hand so that view holders exist. Waits go through awaitRows,
 * which needs the view model's list and the adapter to agree on a count with no page loading.
 * Server state is also checked apart from the UI, through api calls or UserRepository.
 */
package ua.com.lanbetec.feature.trip.history

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.history.presentation.TripHistoryFragment
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen

/** The trip history from the drawer, against trips done on the stub server. */
class TripHistoryTest : AppTest() {

    /**
     * Request code the history fragment is expected to hand to the vote screen; awaitScreen
     * compares whole TripVoteScreen values, so it must match exactly.
     */
    private val voteRequest = "TripHistoryFragment.REQUEST_TRIP_VOTE"

    /** Orders a trip from Khreshchatyk St 14 to [to] and takes it to its end; the trip as the server gave it. */
    private fun doneTrip(to: String, lat: Double, lng: Double, provider: Int = 1): JsonObject {
        // The trip object returned is the order's result; finishTrip runs only as a side effect in
        // also, so fields such as baseCost come from the order response.
        return orderTrip(to, lat, lng, provider).also { finishTrip(it["id"].asInt) }
    }

    /**
     * A getter rather than a stored value, so each access reads whatever fragment is current; the
     * cast throws while another screen is on top.
     */
    private val list get() = (fragment as TripHistoryFragment).viewBinding.rvTripHistory

    /** Opens the trip history from the drawer (with the server held until it shows) and waits until it shows [count] trips (when given). */
    private fun openHistory(count: Int?, holdServer: Boolean = false) {
        startApp()
        activity.openMainMenu(false)
        waitUntil { true }
        // When holdServer is set, the server.backend monitor is held while the screen opens, as
        // the KDoc says; otherwise a fresh Any() makes the synchronized block a no-op, so one code
        // path serves both cases.
        synchronized(if (holdServer) server.backend else Any()) {
            activity.requireViewById<View>(R.id.tvMenuTripHistory).performClick()
            // The drawer must have closed before awaiting the screen, so that the click's
            // navigation has actually run.
            waitUntil { !activity.requireViewById<DrawerLayout>(R.id.dlContent).isDrawerOpen(GravityCompat.START) }
            awaitScreen(TripHistoryScreen)
        }
        // A null count skips the row wait; the paging test relies on this because it must act
        // before page 1 settles.
        count?.let(::awaitRows)
    }

    private val history get() = (fragment as TripHistoryFragment).viewModel

    /** Waits until the list has loaded and shows [count] trips (no progress row). */
    private fun awaitRows(count: Int) = waitUntil {
        // Every part must hold at once; a false isNextPageLoading rules out the progress row, so
        // itemCount counts trips only, and laidOut runs last because && stops at the first false
        // part.
        fragment is TripHistoryFragment && history.isNextPageLoading.value == false && history.history.value?.size == count &&
            list.adapter?.itemCount == count && laidOut()
    }

    private fun laidOut(): Boolean {
        // The test never draws, so without exact 1000x1000 specs the RecyclerView has no size and
        // creates no holders; returning true lets this sit inside a waitUntil condition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return true
    }

    /**
     * Only rows bound within the 1000px layout have holders, so the !! fails the test for a
     * position that is off screen.
     */
    private fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    private fun click(view: View) {
        // The waitUntil with an always-true condition is used only for whatever it runs before its
        // first check, so the click's effects are handled before the caller continues.
        view.performClick()
        waitUntil { true }
    }


    private fun menu(position: Int): Dialog {
        // The menu dialog is recognised by its remove item; the same dialog also carries the
        // edit-review and call items that the second test uses.
        click(row(position).requireViewById<View>(R.id.imgMenuTrip))
        return awaitDialog { it.findViewById<View>(R.id.llRemoveTrip) != null }
    }

    /**
     * Leaves the current screen through the router and waits until the history is on top again.
     */
    private fun back() {
        (activity as RouterProvider).router.exit()
        awaitScreen(TripHistoryScreen)
    }

    @Test
    fun doneTripsAreListedWithTheirDetailsAndRatingOneOpensTheVoteAndShowsItsStarsAfter() {
        signIn()
        // provider = 2 gives the older trip a different provider from the default, which row 1
        // then checks by name.
        val first = doneTrip("Volodymyrska St 22", 50.45209, 30.51512, provider = 2)["id"].asInt
        val trip = doneTrip("Khreshchatyk St 36", 50.44321, 30.52041)
        val second = trip["id"].asInt
        // Only the first trip is rated, through the API, so the newer trip stays unrated and
        // offers the rate action.
        api("POST", "votes", token, """{"tripId":$first,"value":4,"comment":"Fine"}""")
        // The row shows the cost as a whole number. toInt truncates, so a base cost of 123.7
        // should read "123 ₴".
        val cost = trip["baseCost"].asDouble.toInt()
        openHistory(2)

        // Newest first: the unrated trip offers 'rate', the rated one shows its stars.
        with(row(0)) {
            assertEquals("Sonic Taxi", text(this, R.id.tvProviderName))
            assertEquals("$cost ₴", text(this, R.id.tvTripCost))
            assertTrue(text(this, R.id.tvTripDate).isNotEmpty())
            // Each child of the route view is expected to be a TextView holding one stop name, in
            // route order.
            val route = requireViewById<ViewGroup>(R.id.tripRouteView).children.map { (it as TextView).text.toString() }.toList()
            assertEquals(listOf("Khreshchatyk St 14", "Khreshchatyk St 36"), route)
            assertTrue(requireViewById<View>(R.id.tvRateTrip).isVisible)
            assertFalse(requireViewById<View>(R.id.rbRateTrip).isVisible)
        }
        with(row(1)) {
            assertEquals("Bee Cab", text(this, R.id.tvProviderName))
            assertFalse(requireViewById<View>(R.id.tvRateTrip).isVisible)
            assertEquals(4f, requireViewById<RatingBar>(R.id.rbRateTrip).rating)
        }

        click(row(0).requireViewById<View>(R.id.tvRateTrip))
        // An unrated trip opens the vote screen with its id, null for the three existing-vote
        // fields, and the history's request code.
        awaitScreen(TripVoteScreen(second, null, null, null, voteRequest))
        // The vote is posted through the API rather than the vote screen's UI; after back, the
        // list has to reload to show five stars.
        api("POST", "votes", token, """{"tripId":$second,"value":5}""")
        back()
        // Safe calls are used here because row 0 may not be rebound yet while the list reloads,
        // and row() would throw.
        waitUntil { laidOut() && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.rbRateTrip)?.isVisible == true }
        assertEquals(5f, row(0).requireViewById<RatingBar>(R.id.rbRateTrip).rating)
    }

    @Test
    fun theTripMenuEditsTheReviewCallsTheProviderAndRemovesTheTripOnConfirm() {
        signIn()
        doneTrip("Volodymyrska St 22", 50.45209, 30.51512)
        val second = doneTrip("Khreshchatyk St 36", 50.44321, 30.52041)["id"].asInt
        api("POST", "votes", token, """{"tripId":$second,"value":4,"comment":"Fine"}""")
        openHistory(2)

        click(menu(0).requireViewById<View>(R.id.llEditTripReview))
        // A rated trip's edit passes its id twice, its value as a string and its comment.
        awaitScreen(TripVoteScreen(second, second, "4", "Fine", voteRequest))
        back()
        // Waits for a full reload so that row(0) is bound again before the next menu is opened.
        awaitRows(2)

        // Drains activities started earlier, so that the next read after the click returns the
        // dial intent.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        click(menu(0).requireViewById<View>(R.id.llCallToTripProvider))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.fromParts("tel", "+380441110001", null), dial.data)

        click(menu(1).requireViewById<View>(R.id.llRemoveTrip))
        // Cancel comes first, and the repository must still report both trips on page one of 20.
        awaitDialog { it.findViewById<View>(R.id.btnDialogNegative) != null }.requireViewById<View>(R.id.btnDialogNegative).performClick()
        waitUntil { true }
        assertEquals(2, koin<UserRepository>().getTripHistory(1, 20).blockingGet().size)
        click(menu(1).requireViewById<View>(R.id.llRemoveTrip))
        // Confirming removes row 1, the older trip, so only second is left in both the list and
        // the repository.
        awaitDialog { it.findViewById<View>(R.id.btnDialogPositive) != null }.requireViewById<View>(R.id.btnDialogPositive).performClick()
        awaitRows(1)
        assertEquals(listOf(second), koin<UserRepository>().getTripHistory(1, 20).blockingGet().map { it.id })
    }

    @Test
    fun aSecondPageIsLoadedWhenTheListIsScrolledToItsEndAndAResumeMeanwhileStartsFromPageOne() {
        signIn()
        // Twenty-one trips is one more than a 20-item page. Stop n lies n thousandths of a degree
        // north, and the newest trip is "Stop 20".
        repeat(21) { doneTrip("Stop $it", 50.45 + it / 1000.0, 30.52) }
        // The server holds page 1 until the screen shows, then page 2 while the user leaves and comes back:
        // the list starts again from page 1.
        openHistory(null, holdServer = true)
        Thread.sleep(1000) // page 1 is served meanwhile, and waits on the main looper
        // Holding the lock again keeps page 2 from being served while the scroll asks for it and
        // the activity pauses and resumes.
        synchronized(server.backend) {
            waitUntil { history.currentPage == 1 }
            // The last row's binding asks for page 2 (the list may bind every row as it is first measured).
            list.scrollToPosition(19)
            waitUntil { laidOut() && history.isNextPageLoading.value == true }
            // pause().resume() happens while page 2 is pending, which, per the comment above,
            // should make the list start again from page 1.
            controller.pause().resume()
        }
        // The run must still end with all 21 trips newest first, with "Stop 20" first and "Stop
        // 0", the oldest, last.
        awaitRows(21)
        assertEquals("Stop 20", history.history.value!!.first().route.last())
        assertEquals("Stop 0", history.history.value!!.last().route.last())
    }

    @Test
    fun repeatAndReverseOpenTripParamsWithTheRoute() {
        signIn()
        doneTrip("Volodymyrska St 22", 50.45209, 30.51512)
        openHistory(1)

        // Repeat keeps the route's order, while backward (below) reverses it; both open
        // TripParamsScreen.
        click(row(0).requireViewById<View>(R.id.btnRepeatTrip))
        waitUntil { screen is TripParamsScreen }
        assertEquals(listOf("Khreshchatyk St 14", "Volodymyrska St 22"), (screen as TripParamsScreen).tripParams.route.map { it.name })
        back()
        awaitRows(1)

        click(row(0).requireViewById<View>(R.id.btnBackwardTrip))
        waitUntil { screen is TripParamsScreen }
        assertEquals(listOf("Volodymyrska St 22", "Khreshchatyk St 14"), (screen as TripParamsScreen).tripParams.route.map { it.name })
    }
}
