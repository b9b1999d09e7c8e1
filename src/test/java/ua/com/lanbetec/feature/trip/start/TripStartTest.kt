/*
 * Exercises the trip start screen on its map. It covers the address lookup under the pin, the
 * out-of-area card, location permission and my-location, the region spinner, and the active trips
 * sheet. It also covers top places, the drawer badge, and the rate, vote and share prompts. Most
 * tests go through openTripStart, which signs in with user options, runs setup against the stub
 * server before startApp, and waits for the fragment's view. The GoogleMap is read from the
 * activity's private googleMap field by reflection and moved with dragTo. Because the main
 * looper's clock moves only when told, waits that depend on animations or posted work step it with
 * idleFor inside their condition.
 */
package ua.com.lanbetec.feature.trip.start

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.DateTime
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.core.view.textview.IconTextView
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.settings.TempSettings
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarFragment
import ua.com.lanbetec.feature.trip.vote.api.TripVoteScreen
import ua.com.lanbetec.feature.trip.start.presentation.TripStartFragment
import ua.com.lanbetec.R as AppR

/** Jobs of the trip start screen, from the app's start, signed in, against the stub server. */
class TripStartTest : AppTest() {

    /**
     * A getter cast on each access, so it throws while any other fragment is current.
     */
    private val tripStart get() = fragment as TripStartFragment

    /**
     * Reflection on the field named googleMap, so renaming that field in the activity breaks every
     * map test at runtime rather than at compile time.
     */
    private val map: GoogleMap
        get() = activity.javaClass.getDeclaredField("googleMap").apply { isAccessible = true }.get(activity) as GoogleMap

    /** Signs in (with user [options]), does [beforeStart] and opens the app on the trip start screen. */
    private fun openTripStart(options: Map<String, Boolean> = emptyMap(), beforeStart: () -> Unit = {}) {
        signIn(options = options)
        // beforeStart runs after sign-in but before startApp, so the server data it creates exists
        // when the screen first loads.
        beforeStart()
        startApp()
        awaitScreen(TripStartFragment::class.java)
        // awaitScreen alone does not ensure that the fragment's view has been created, and view()
        // needs it.
        waitUntil { tripStart.view != null }
    }

    /**
     * Throws when the id is missing from the fragment's layout, which fails the test at that
     * point.
     */
    private fun view(id: Int): View = tripStart.requireView().findViewById(id)!!


    @Test
    fun `the address under the pin is looked up and shown`() {
        openTripStart()
        map.dragTo(LatLng(50.44772, 30.52195))
        // The start point is expected to show the name the stub server returns for the pin's
        // coordinates.
        waitUntil { (view(R.id.tvStartPoint) as IconTextView).text.toString() == "Khreshchatyk St 14" }
        // No active trips: the sheet stays hidden and the menu content where the layout puts it.
        waitUntil { tripStart.viewModel.activeTrips.value?.isEmpty() == true }
        // Half a second of looper time lets sheet and menu animations settle before translationY
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, view(R.id.clMenuContent).translationY)
    }

    @Test
    fun `a place outside the service area shows its card`() {
        openTripStart()
        // Coordinates far from the service area, which should bring up the not-supported card.
        map.dragTo(LatLng(40.0, 10.0))
        waitUntil { view(R.id.cvLocationNotSupported).isShown }
        // Outside the area, the start point is cleared rather than showing an address.
        assertEquals("", (view(R.id.tvStartPoint) as IconTextView).text.toString())
    }

    @Test
    fun `with location denied the card's button asks again, and a permanent denial opens the app's settings`() {
        // Notifications allowed already: the start's own request would hold the activity's one request at a time.
        shadowOf(app as Application).grantPermissions(POST_NOTIFICATIONS)
        openTripStart()
        // Without a location grant, the screen shows the enable-location card, whose button asks
        // for the permission.
        waitUntil { view(R.id.cvNeedEnableGps).isShown }
        view(R.id.tvEnableLocation).performClick()
        // Waits for a request that includes fine location, since another request could be the last
        // one recorded.
        waitUntil { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(ACCESS_FINE_LOCATION) == true }
        val request = shadowOf(activity).lastRequestedPermission
        // Denying in the shadow application makes later permission checks agree with the denied
        // result delivered below.
        shadowOf(app as Application).denyPermissions(ACCESS_FINE_LOCATION)
        // The result is delivered by hand, with one PERMISSION_DENIED per requested permission and
        // the request's own code.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        // The expected outcome of this denial is the system's app-details settings screen.
        waitUntil { shadowOf(activity).nextStartedActivity?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
    }

    @Test
    fun `my-location moves the map to the device's fix`() {
        shadowOf(app as Application).grantPermissions(ACCESS_FINE_LOCATION)
        // The fix the location client reports in this test; the camera must end on exactly these
        // coordinates.
        FusedLocationProviderClient.location = Location("gps").apply { latitude = 50.4501; longitude = 30.5234; accuracy = 5f }
        openTripStart()
        waitUntil { view(R.id.fabMyLocation).isShown }
        // Dragging away first means the camera must actually move back to the fix after the tap.
        map.dragTo(LatLng(50.44772, 30.52195))
        view(R.id.fabMyLocation).performClick()
        waitUntil {
            // Each check steps the looper 100 ms, so camera animations advance until the target
            // equals the fix exactly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            map.cameraPosition.target == LatLng(50.4501, 30.5234)
        }
    }

    @Test
    fun `with location on the start's address search opens once, and Back returns to trip start for good`() {
        // Both permissions are granted, so no permission dialog blocks the start's own flow.
        shadowOf(app as Application).grantPermissions(ACCESS_FINE_LOCATION, POST_NOTIFICATIONS)
        FusedLocationProviderClient.location = Location("gps").apply { latitude = 50.44772; longitude = 30.52195; accuracy = 5f }
        signIn()
        startApp()
        // With a fix available, the app is expected to open the start-address search on its own.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (screen as? SearchAddressScreen)?.type == AddressType.FROM
        }
        activity.onBackPressed()
        awaitScreen(TripStartFragment::class.java)
        // Answers from the server and the map's moves have time to come; the content stays on trip start.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(fragment is TripStartFragment)
            Thread.sleep(10)
        }
    }

    @Test
    fun `the region spinner lists the server's regions and choosing one saves it and moves the map there`() {
        openTripStart()
        map.dragTo(LatLng(50.44772, 30.52195))
        val spinner = view(R.id.spAvailableRegions) as Spinner
        // The spinner fills from the server's region list, so three items mean it has loaded.
        waitUntil { spinner.adapter.count == 3 }
        assertEquals(listOf("Kyiv", "Lviv", "Odesa"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        // Builds the drop-down row for a position and feeds it synthetic touch events at time
        // zero, as a finger on that row would.
        fun touch(position: Int, vararg actions: Int) = spinner.adapter.getDropDownView(position, null, spinner).let { row ->
            actions.forEach { row.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, 0f, 0f, 0)) }
        }
        // Down then up is a tap on the second region, which should move the camera to that
        // region's centre.
        touch(1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            map.cameraPosition.target == LatLng(49.8397, 24.0297)
        }
        // The chosen region's id is saved in TempSettings.
        assertEquals(2, koin<TempSettings>().cityId.value)
        // A touch that becomes a scroll of the list chooses nothing.
        touch(2, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)
        // Twenty rounds of 100 ms give two seconds of looper time for any wrongly triggered choice
        // to land before cityId is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        assertEquals(2, koin<TempSettings>().cityId.value)
    }

    @Test
    fun `the active trips sheet lists a pre-order and tapping it reopens its params, estimate and search chain`() {
        signIn()
        // A trip posted straight through the repository with reservedAt two hours ahead, so it is
        // a pre-order.
        val trip = koin<TripRepository>().postTrip(1, TripParams(
            route = listOf(
                PlaceInfo("Khreshchatyk St 14", "Kyiv", Coordinates(50.44772, 30.52195)),
                PlaceInfo("Volodymyrska St 22", "Kyiv", Coordinates(50.45209, 30.51512))
            ),
            reservedAt = DateTime.now().plusHours(2), userPhone = "+380501234567"
        )).blockingGet()
        startApp()
        awaitScreen(TripStartFragment::class.java)
        val list = view(R.id.rvActiveTripList) as RecyclerView
        // The sheet must list exactly the one pre-order before its row is tapped.
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        awaitScreen(TripSearchCarFragment::class.java)
        // The search screen at the end of the chain must belong to the same trip.
        assertEquals(trip.id, (fragment as TripSearchCarFragment).viewModel.currentTripId)
    }

    @Test
    fun `a top place opens trip params to it`() {
        // Marks place 3 as a favourite on the server before start, so it appears among the top
        // places.
        openTripStart { api("PATCH", "users/place/3/attr", token, """{"isFavorite":true}""") }
        map.dragTo(LatLng(50.44772, 30.52195))
        // Waits for the start address, since the top place's route begins from it.
        waitUntil { (view(R.id.tvStartPoint) as IconTextView).text.isNotEmpty() }
        val places = view(R.id.rvTopPlaces) as RecyclerView
        waitUntil { places.childCount == 1 }
        places.getChildAt(0).performClick()
        waitUntil { screen is TripParamsScreen }
        assertEquals(listOf("Khreshchatyk St 14", "Volodymyrska St 22"), (screen as TripParamsScreen).tripParams.route.map { it.name })
    }

    @Test
    fun `the menu opens the drawer with the new-notification badge, and the rate-app prompt's answer is saved`() {
        openTripStart(mapOf("FLAG_USER_HAS_NEW_NOTIFICATIONS" to true, "APP_RATE_VIEW" to true))
        // The first dialog shown is the rate-app prompt that the APP_RATE_VIEW option asks for.
        val prompt = awaitDialog()
        prompt.findViewById<View>(AppR.id.btnDialogNegative)!!.performClick()
        waitUntil { !prompt.isShowing }
        val rateApp = koin<UserRepository>().getOption(UserOptionType.APP_RATE_VIEW)
        // blockingGet runs on each check of the wait, until the saved option reads false.
        waitUntil { rateApp.blockingGet()?.value == false }
        val badge = activity.findViewById<View>(AppR.id.tvNotificationHistory)!!.findViewById<View>(AppR.id.ic_update)!!
        // The menu button is clicked on each check until the drawer's notification badge becomes
        // visible.
        waitUntil { view(R.id.btnMainMenu).performClick(); badge.isVisible }
        // Nothing draws here, so the drawer's slide is stepped as drawing would step it.
        val drawer = activity.findViewById<DrawerLayout>(AppR.id.dlContent)!!
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each step advances the drawer's slide, just as a draw pass would.
            drawer.computeScroll()
            drawer.isDrawerOpen(GravityCompat.START)
        }
    }

    @Test
    fun `a finished trip's vote prompt opens its vote, and the vote is thanked`() {
        shadowOf(app as Application).grantPermissions(POST_NOTIFICATIONS)
        openTripStart {
            // orderTrip with default arguments, then finished, so a vote prompt is pending at
            // start.
            finishTrip(orderTrip()["id"].asInt)
            // A named profile: the vote screen fills the name once the profile has loaded.
            api("PUT", "users/1", token, """{"fullName":"Ann"}""")
        }
        // The vote prompt is recognised by its provider field, unlike other dialogs that may show
        // first.
        val prompt = awaitDialog { it.findViewById<View>(R.id.tvTripProvider) != null }
        prompt.findViewById<View>(AppR.id.btnDialogPositive)!!.performClick()
        // The vote screen must carry the trip start's request code, so its answer comes back to
        // this screen.
        waitUntil { (screen as? TripVoteScreen)?.requestCode == "TripStartFragment.REQUEST_TRIP_VOTE" }
        val vote = fragment!!.requireView()
        // Calls the listener directly with fromUser true, as a user's tap on five stars would.
        vote.requireViewById<RatingBar>(AppR.id.rbTripVote).let { it.onRatingBarChangeListener.onRatingChanged(it, 5f, true) }
        waitUntil { vote.requireViewById<View>(AppR.id.btnSendTripVote).isEnabled }
        vote.requireViewById<View>(AppR.id.btnSendTripVote).performClick()
        awaitScreen(TripStartFragment::class.java)
        val thanks = app.getString(AppR.string.dialog_trip_vote_thanks)
        // The thanks dialog is found by searching its window's views for the thanks text.
        awaitDialog { d -> ArrayList<View>().also { d.window!!.decorView.findViewsWithText(it, thanks, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    @Test
    fun `the share-app prompt opens the system share and is not asked again`() {
        openTripStart(mapOf("APP_SHARE_VIEW" to true))
        // The share prompt is answered by opening a system chooser.
        waitUntil { shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        val shareApp = koin<UserRepository>().getOption(UserOptionType.APP_SHARE_VIEW)
        // Once shown, the option is saved as false, so it is not asked again.
        waitUntil { shareApp.blockingGet()?.value == false }
    }
}
