/*
 * Exercises the car search, the active trip and the vote against the stub server. order() signs
 * in, starts the app and navigates straight to the search with the first offer the repository
 * estimates, as ordering from the offers screen would. Most tests then call awaitSearching, which
 * waits for a trip id, the Standby state and the server-side subscription to the trip's state
 * channel, and declines the recommended-cost dialog a search opens with. From there each test
 * drives the server (advanceTrip, cancelTrip, dropCar, price and block flags) and polls the view
 * model, views and current screen to follow each transition.
 */
package ua.com.lanbetec.feature.trip

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import kotlin.math.ceil
import org.joda.time.DateTime
import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.formatting.formatArriveTime
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.navigation.ScreenRegistration
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.core.presentation.common.RouterProvider
import ua.com.lanbetec.di.APP_DATA_LAYER
import ua.com.lanbetec.feature.trip.active.FeatureTripActiveModule
import ua.com.lanbetec.feature.trip.active.presentation.TripActiveFragment
import ua.com.lanbetec.feature.trip.searchcar.FeatureTripSearchCarModule
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.searchcar.presentation.SearchState
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarFragment
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.trip.vote.FeatureTripVoteModule
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen
import ua.com.lanbetec.features.FeatureLoader
import ua.com.lanbetec.shared.user.profile.domain.interactor.SaveUserProfileUseCase

/** Car search, the active trip and the vote, from the app's start against the stub server. */
class TripSearchCarTest : AppTest() {

    /**
     * Start and destination shared by most tests; the pre-order test copies it with a reservation
     * time.
     */
    private val params = TripParams(
        route = listOf(
            PlaceInfo("Khreshchatyk St 14", "Kyiv", Coordinates(50.44772, 30.52195)),
            PlaceInfo("Volodymyrska St 22", "Kyiv", Coordinates(50.45209, 30.51512))
        ),
        userPhone = "+380501234567"
    )

    private val router get() = (activity as RouterProvider).router
    private val searchCar get() = fragment as TripSearchCarFragment
    /**
     * Throws until the view model has a trip id, so read it only after awaitSearching.
     */
    private val tripId get() = searchCar.viewModel.currentTripId!!

    /** Opens the search as the offers screen does when an offer is ordered. */
    private fun order(tripParams: TripParams = params) {
        signIn()
        startApp()
        search(tripParams)
    }

    private fun search(tripParams: TripParams = params) {
        // The blocking estimate goes to the stub server, so the search gets a real provider and
        // cost; first() throws if no offers come back.
        val offer = koin<TripRepository>().estimateTrip(tripParams).blockingGet().first()
        router.navigateTo(TripSearchCarScreen.newSearch(tripParams, offer.taxiProvider, offer.costAmount))
    }

    /** Waits until the ordered trip is searched for and declines the recommended cost offered. */
    private fun awaitSearching() {
        awaitScreen(TripSearchCarFragment::class.java)
        // Waiting for both the id and Standby makes sure the trip exists before the server is told
        // anything about it.
        waitUntil { searchCar.viewModel.currentTripId != null && searchCar.viewModel.searchState.value is SearchState.Standby }
        // The server pushes trip events only to a subscriber, so advanceTrip or cancelTrip sent
        // before this could go unseen.
        waitUntil { server.awaitSubscription("trip.state_changed_$tripId", 50) }
        // Declining keeps the base cost, which the later cost assertions rely on.
        val recommended = awaitDialog { it.findViewById<View>(R.id.btnCancelChangeCost)?.isVisible == true }
        recommended.requireViewById<View>(R.id.btnCancelChangeCost).performClick()
        waitUntil { !recommended.isShowing }
    }

    /**
     * Takes whichever dialog shows first, so use it only where a single dialog is expected.
     */
    private fun dialog(): Dialog = awaitDialog { true }

    /**
     * Finds a dialog by a visible string, searching its whole view tree.
     */
    private fun dialog(text: Int): Dialog = activity.getString(text).let { t -> awaitDialog { it.window!!.decorView.hasText(t) } }

    /**
     * Depth-first search for an exact text match; && binds tighter than ||, so each branch tests
     * its own type.
     */
    private fun View.hasText(text: String): Boolean =
        this is TextView && this.text.toString() == text || this is ViewGroup && children.any { it.hasText(text) }

    /** Picks the first reason in the cancel dialog and applies it. */
    private fun cancelWithAReason() {
        val cancel = dialog()
        val reasons = cancel.requireViewById<RecyclerView>(R.id.rvReasons)
        // A forced measure and layout creates the list's view holders; without it, position 0 can
        // have no holder and the !! throws.
        reasons.measure(0, 0)
        reasons.layout(0, 0, 1000, 2000)
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        cancel.requireViewById<View>(R.id.btnApplyCancel).performClick()
    }

    /** Waits until the found car's trip is active and watched. */
    private fun awaitActive(id: Int): TripActiveFragment {
        awaitScreen(TripActiveFragment::class.java)
        // Both the car location and state channels must be subscribed before the test pushes
        // events for this trip.
        waitUntil { server.awaitSubscription("trip.car_location_$id", 50) && server.awaitSubscription("trip.state_changed_$id", 50) }
        return fragment as TripActiveFragment
    }


    @Test
    fun orderedTripIsFoundBecomesActiveWithItsCarMovingAndEnds() {
        order()
        awaitSearching()
        assertTrue(searchCar.viewModel.isSearching.value == true)
        with(searchCar.viewBinding) {
            assertTrue(gTimer.isVisible)
            assertEquals(180f, cpbTimer.progressMax)
        }
        val id = tripId
        // Each advanceTrip moves the trip one step on the server: here to a found car, then a car
        // location, then the end of the trip.
        server.advanceTrip(id)
        awaitScreen(TripActiveFragment::class.java)
        val active = fragment as TripActiveFragment
        waitUntil { active.viewBinding.tvCarModel.text == "Skoda Octavia" }
        // The car location is pushed only after the screen subscribes to its channel, so wait for
        // that first.
        waitUntil { server.awaitSubscription("trip.car_location_$id", 50) }
        server.advanceTrip(id)
        waitUntil { active.viewModel.carLocation.value != null }
        // The pushed car position is at the start point's latitude.
        assertEquals(50.44772, active.viewModel.carLocation.value!!.lat, 1e-6)
        server.advanceTrip(id)
        awaitScreen(TripStartScreen)
    }

    @Test
    fun costChangedByProviderIsAcceptedAndOrderedAgain() {
        signIn()
        startApp()
        val offer = koin<TripRepository>().estimateTrip(params).blockingGet().first()
        // Set before navigating, so the cost sent with the order falls 20 short of the server's
        // price and the provider's change dialog appears; its positive button accepts the new
        // cost.
        server.priceRise = 20.0
        router.navigateTo(TripSearchCarScreen.newSearch(params, offer.taxiProvider, offer.costAmount))
        awaitScreen(TripSearchCarFragment::class.java)
        awaitDialog { it.findViewById<View>(R.id.btnDialogPositive) != null }.requireViewById<View>(R.id.btnDialogPositive).performClick()
        awaitSearching()
        // Within 0.5 of the estimated cost plus the 20 rise.
        assertEquals(offer.cost + 20, searchCar.viewModel.totalCost.value!!.amount, 0.5f)
    }

    @Test
    fun searchIsCancelledWithAReasonAndStartedAgain() {
        order()
        awaitSearching()
        val id = tripId
        searchCar.viewBinding.btnCancelSearch.performClick()
        cancelWithAReason()
        waitUntil { searchCar.viewModel.searchState.value == SearchState.None }
        assertTrue(searchCar.viewBinding.btnStartSearch.isVisible)
        searchCar.viewBinding.btnStartSearch.performClick()
        // A restarted search creates a new trip, so its id must differ from the cancelled one.
        waitUntil { searchCar.viewModel.currentTripId.let { it != null && it != id } }
    }

    @Test
    fun priceIsRaisedForTheTrip() {
        order()
        awaitSearching()
        searchCar.viewBinding.btnChangeCost.performClick()
        val change = dialog()
        val seekBar = change.requireViewById<SeekBar>(R.id.sbChangeCost)
        assertEquals(500, seekBar.max)
        // Two increments give an extra cost of 10, so each step is 5.
        repeat(2) { change.requireViewById<View>(R.id.btnIncCost).performClick() }
        change.requireViewById<View>(R.id.btnApplyChangeCost).performClick()
        waitUntil { searchCar.viewModel.tripParams.additionalCost == 10 }
        // Read back from the server to show the change was sent, not only held in the view model.
        val trip = koin<TripRepository>().getTripInfo(tripId).blockingGet()
        assertEquals(10, trip.params.additionalCost)
    }

    @Test
    fun userBlockedByTheProviderOrTheServiceSeesTheBlockedScreen() {
        server.blockedByProvider = true
        order()
        waitUntil { (screen as? UserBlockedScreen.ByProvider)?.providerPhone == "+380441110001" }
        // The second block comes from the service with an end time and opens the other blocked
        // screen; search() reuses the session already signed in.
        server.blockedByProvider = false
        server.blockedUntil = OffsetDateTime.now().plusDays(1)
        search()
        waitUntil { (screen as? UserBlockedScreen.ByLanbetec)?.untilAt != null }
    }

    @Test
    fun finishedTripIsVotedWithANameAndTheVoteUpdated() {
        order()
        awaitSearching()
        val id = tripId
        finishTrip(id)
        awaitScreen(TripStartScreen)
        // The stars the screen is opened with show once the profile has loaded (a name typed before would be cleared).
        router.navigateTo(TripVoteScreen(id, null, "3", null, "test"))
        waitUntil { fragment?.javaClass?.simpleName == "TripVoteFragment" && fragment!!.view != null }
        val vote = fragment!!.requireView()
        waitUntil { vote.requireViewById<android.widget.RatingBar>(R.id.rbTripVote).rating == 3f }
        // Calls the listener directly with fromUser true, as a touch would, so the view model sees
        // the rating 4.
        vote.requireViewById<android.widget.RatingBar>(R.id.rbTripVote).let { it.onRatingBarChangeListener.onRatingChanged(it, 4f, true) }
        vote.requireViewById<android.widget.EditText>(R.id.etTripVoteMessage).setText("Fine")
        val name = vote.requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilName)
        // A name typed and cleared again shows the name error; typing one hides it.
        name.editText!!.setText("Ann")
        name.editText!!.setText("")
        waitUntil { name.error == activity.getString(R.string.trip_vote_name_empty_error) }
        name.editText!!.setText("Ann")
        waitUntil { name.error == null }
        // The send button is enabled only once the form passes its checks.
        waitUntil { vote.requireViewById<View>(R.id.btnSendTripVote).isEnabled }
        vote.requireViewById<View>(R.id.btnSendTripVote).performClick()
        awaitScreen(TripStartScreen)
        val voted = koin<TripRepository>().getTripInfo(id).blockingGet()
        // The stored vote value is a string.
        assertEquals("4", voted.vote!!.value)
        assertEquals("Fine", voted.vote!!.comment)
    }

    @Test
    fun searchEndsWhenNoCarIsFoundOrThePaymentFails() {
        order()
        awaitSearching()
        // Cancelling for a search that took too long shows the not-found dialog; its neutral
        // button returns the screen to its idle state.
        server.cancelTrip(tripId, TripCancellationReason.SEARCH_TOO_LONG.value)
        dialog(R.string.trip_search_car_not_found_title).requireViewById<View>(R.id.btnDialogNeutral).performClick()
        waitUntil { searchCar.viewModel.searchState.value == SearchState.None }
        searchCar.viewBinding.btnStartSearch.performClick()
        awaitSearching()
        // Payment problems show a dialog with their own message; finding it is the check.
        server.cancelTrip(tripId, TripCancellationReason.PAYMENT_PROBLEMS.value)
        dialog(R.string.trip_search_payment_problems_message)
    }

    @Test
    fun aSecondSearchWhileOneIsInProgressSaysSo() {
        order()
        awaitSearching()
        // Kept so the wait below can tell the new fragment from this one.
        val first = searchCar
        search()
        // runCatching covers the moment the current fragment is not yet a TripSearchCarFragment or
        // has no binding.
        waitUntil { fragment !== first && runCatching { searchCar.viewBinding.tvCardInfo.isVisible }.getOrDefault(false) }
        assertEquals(activity.getString(R.string.car_search_for_trip_in_progress), searchCar.viewBinding.tvCardInfo.text.toString())
    }

    @Test
    fun preOrderShowsItsTimeAndGoesToTheStartMenu() {
        // Millis are zeroed so the exact comparison of millis below cannot differ below a second.
        val reservedAt = DateTime.now().plusHours(2).withMillisOfSecond(0)
        order(params.copy(reservedAt = reservedAt))
        awaitScreen(TripSearchCarFragment::class.java)
        // A reservation time makes the state PreOrder rather than Standby, so awaitSearching is
        // not used.
        waitUntil { searchCar.viewModel.searchState.value is SearchState.PreOrder }
        val order = searchCar.viewModel.searchState.value as SearchState.PreOrder
        assertEquals(reservedAt.millis, order.reservedAt.millis)
        with(searchCar.viewBinding) {
            assertEquals(activity.getString(R.string.trip_search_car_status_preorder, order.reservedAt.formatArriveTime()), tvSearchStatus.text.toString())
            waitUntil { btnGoStartMenu.isVisible }
            btnGoStartMenu.performClick()
        }
        awaitScreen(TripStartScreen)
    }

    @Test
    fun carCanceledByTheProviderShowsItsDialogAndTheSearchGoesOn() {
        order()
        awaitSearching()
        val id = tripId
        server.advanceTrip(id)
        awaitActive(id)
        // The server takes the car off the active trip; the app shows the car-cancelled dialog and
        // returns to searching under the same trip id.
        server.dropCar(id)
        dialog(R.string.car_canceled_dialog_title)
        awaitScreen(TripSearchCarFragment::class.java)
        waitUntil { searchCar.viewModel.currentTripId == id && searchCar.viewModel.searchState.value is SearchState.Standby }
    }

    @Test
    fun activeTripCanceledWithAReasonGoesBackToANewSearch() {
        order()
        awaitSearching()
        val id = tripId
        server.advanceTrip(id)
        awaitActive(id).viewBinding.btnCancelTrip.performClick()
        cancelWithAReason()
        awaitScreen(TripSearchCarFragment::class.java)
        waitUntil { searchCar.viewModel.searchState.value == SearchState.None }
        assertTrue(searchCar.viewBinding.btnStartSearch.isVisible)
        // The trip is cancelled on the server while the screen waits for a new search.
        assertEquals(TripStatusType.CANCELED, koin<TripRepository>().getTripInfo(id).blockingGet().status)
    }

    @Test
    fun recommendedCostIsOfferedAndAccepted() {
        order()
        awaitScreen(TripSearchCarFragment::class.java)
        val recommended = awaitDialog { it.findViewById<View>(R.id.btnCancelChangeCost)?.isVisible == true }
        val base = searchCar.viewModel.baseCost.amount
        // the server's hint for the first minute: a tenth of the fare, rounded up to 5
        val hint = (ceil(base * 0.1 / 5) * 5).toInt()
        // The dialog shows base plus hint as a whole number followed by the currency symbol, e.g.
        // 203 for the base above.
        assertEquals("${(base + hint).toInt()} ${searchCar.viewModel.baseCost.symbol}", recommended.requireViewById<TextView>(R.id.tvCostAmount).text.toString())
        recommended.requireViewById<View>(R.id.btnApplyChangeCost).performClick()
        waitUntil { searchCar.viewModel.tripParams.additionalCost == hint }
        // The accepted hint is stored with the trip on the server as its additional cost.
        assertEquals(hint, koin<TripRepository>().getTripInfo(tripId).blockingGet().params.additionalCost)
    }
}
