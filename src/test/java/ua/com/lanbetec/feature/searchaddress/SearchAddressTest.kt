/*
 * Drives the address search end to end: each test signs in, starts the app, drags the map pin to a
 * known start point and taps the destination card, so the search fragment opens inside its flow
 * fragment. The helpers read that fragment's laid-out rows, type into its query field and reach
 * the activity's map by reflection. Results come from the stub server asynchronously, so every
 * step polls with waitUntil instead of asserting at once. The tests cover a favourite listed by
 * the empty query, the not-found row, and both the exact pick and the map-pin path into trip
 * params.
 */
package ua.com.lanbetec.feature.searchaddress

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.view.textview.IconTextView
import ua.com.lanbetec.feature.searchaddress.search.presentation.SearchAddressFragment
import ua.com.lanbetec.feature.searchaddress.setonmap.presentation.FragmentSetAddressOnMap
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.start.presentation.TripStartFragment
import ua.com.lanbetec.feature.trip.start.R as StartR

/** Address search opened from the trip start screen's cards, against the stub server's places. */
class SearchAddressTest : AppTest() {

    /**
     * Reads the activity's private googleMap field by reflection; the cast throws if the field is
     * still null, and a renamed field throws at getDeclaredField.
     */
    private val map: GoogleMap
        get() = activity.javaClass.getDeclaredField("googleMap").apply { isAccessible = true }.get(activity) as GoogleMap

    /**
     * Null until the flow fragment is current and its first SearchAddressFragment child has a
     * view, which openSearchTo polls for before any typing.
     */
    private val search: SearchAddressFragment?
        get() = (fragment as? SearchAddressFlowFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<SearchAddressFragment>()?.firstOrNull()?.takeIf { it.view != null }

    /**
     * Only the children the RecyclerView has laid out, not every adapter item; the !! throws once
     * the search fragment is gone.
     */
    private val rows: List<View>
        get() = search!!.requireView().findViewById<RecyclerView>(R.id.rvAddresses)!!.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }
        }

    /**
     * Rows without a tvAddressName, such as the not-found row, are skipped, so one starred
     * favourite under an empty query gives exactly a one-name list.
     */
    private fun names() = rows.mapNotNull { it.findViewById<TextView>(R.id.tvAddressName)?.text?.toString() }

    /** Opens the trip start screen with the pin on Khreshchatyk St 14 and taps the destination card. */
    private fun openSearchTo() {
        signIn()
        startApp()
        awaitScreen(TripStartFragment::class.java)
        // The screen class alone is not enough, since views are looked up next.
        waitUntil { fragment?.view != null }
        map.dragTo(LatLng(50.44772, 30.52195))
        val start = fragment!!.requireView()
        // The start card fills in from the pin's position asynchronously; the later route
        // assertions expect this start name first.
        waitUntil { start.findViewById<IconTextView>(StartR.id.tvStartPoint)!!.text.isNotEmpty() }
        start.findViewById<View>(StartR.id.cvEndPoint)!!.performClick()
        waitUntil { search != null }
    }

    private fun type(query: String) {
        // Setting the text runs the field's text watchers as typing would, which is what starts
        // the search.
        search!!.requireView().findViewById<TextView>(R.id.etQuery)!!.text = query
    }

    @Test
    fun `three letters search the server, the star saves a favourite that the empty query lists`() {
        openSearchTo()
        type("Volodymyrska")
        waitUntil { names().contains("Volodymyrska St 22") }
        // The star in the matching row saves that address as a favourite.
        rows.first { it.findViewById<TextView>(R.id.tvAddressName)?.text == "Volodymyrska St 22" }
            .findViewById<View>(R.id.ivFavoriteAddress)!!.performClick()
        // An empty query lists favourites rather than searching, so after one star only that
        // address remains.
        type("")
        waitUntil { names() == listOf("Volodymyrska St 22") }
    }

    @Test
    fun `a search with no result shows the not-found row`() {
        openSearchTo()
        type("Nowhere at all")
        // The not-found row is the only row and has no tvAddressName, which is how it differs from
        // a result row.
        waitUntil { rows.size == 1 && rows[0].findViewById<View>(R.id.tvAddressName) == null }
        assertEquals(activity.getString(R.string.item_address_not_found_tv_address_location),
            rows[0].findViewById<TextView>(R.id.tvAddressLocation)!!.text.toString())
    }

    @Test
    fun `an exact pick returns the address and opens trip params`() {
        openSearchTo()
        type("Volodymyrska")
        waitUntil { names().contains("Volodymyrska St 22") }
        rows.first { it.findViewById<TextView>(R.id.tvAddressName)?.text == "Volodymyrska St 22" }.performClick()
        // Picking leaves the search flow, so the check moves to the current screen.
        waitUntil { (screen as? TripParamsScreen) != null }
        val route = (screen as TripParamsScreen).tripParams.route
        // The start comes from the pin set in openSearchTo and the destination from the pick.
        assertEquals(listOf("Khreshchatyk St 14", "Volodymyrska St 22"), route.map { it.name })
    }

    @Test
    fun `an inexact pick fills the query, a second tap opens the map, whose pin's address is returned`() {
        openSearchTo()
        type("Boryspil")
        waitUntil { names() == listOf("Boryspil Airport Terminal D") }
        // The first tap on an inexact result only copies its name into the query and searches
        // again; it does not return the address.
        rows[0].performClick()
        waitUntil { search!!.requireView().findViewById<TextView>(R.id.etQuery)!!.text.toString() == "Boryspil Airport Terminal D" }
        waitUntil { names() == listOf("Boryspil Airport Terminal D") }
        // A second tap on the same row opens the map to place a pin.
        rows[0].performClick()
        var onMap: FragmentSetAddressOnMap? = null
        waitUntil {
            // Advances the main looper 100 ms on each poll so the switch to the map fragment can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            onMap = (fragment as? SearchAddressFlowFragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<FragmentSetAddressOnMap>()?.firstOrNull()?.takeIf { it.view != null }
            onMap != null
        }
        // The pin is dragged to the coordinates of Volodymyrska St 22, and its label must show
        // that address before Done is tapped.
        map.dragTo(LatLng(50.45209, 30.51512))
        val pin = onMap!!.requireView()
        waitUntil { pin.findViewById<TextView>(R.id.tvLocationName)!!.text.toString() == "Volodymyrska St 22" }
        pin.findViewById<View>(R.id.btnDone)!!.performClick()
        waitUntil { (screen as? TripParamsScreen) != null }
        assertEquals(listOf("Khreshchatyk St 14", "Volodymyrska St 22"), (screen as TripParamsScreen).tripParams.route.map { it.name })
    }
}
