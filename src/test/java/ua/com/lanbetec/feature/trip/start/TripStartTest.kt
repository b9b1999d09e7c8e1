package ua.com.lanbetec.feature.trip.start

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.view.textview.IconTextView
import ua.com.lanbetec.feature.trip.start.presentation.TripStartFragment

/** Jobs of the trip start screen, from the app's start, signed in, against the stub server. */
class TripStartTest : AppTest() {

    private val tripStart get() = fragment as TripStartFragment

    private val map: GoogleMap
        get() = activity.javaClass.getDeclaredField("googleMap").apply { isAccessible = true }.get(activity) as GoogleMap

    private fun openTripStart() {
        signIn()
        startApp()
        awaitScreen(TripStartFragment::class.java)
        waitUntil { tripStart.view != null }
    }

    private fun view(id: Int): android.view.View = tripStart.requireView().findViewById(id)!!

    @Test
    fun `the address under the pin is looked up and shown`() {
        openTripStart()
        map.dragTo(LatLng(50.44772, 30.52195))
        waitUntil { (view(R.id.tvStartPoint) as IconTextView).text.toString() == "Khreshchatyk St 14" }
    }

    @Test
    fun `a place outside the service area shows its card`() {
        openTripStart()
        map.dragTo(LatLng(40.0, 10.0))
        waitUntil { view(R.id.cvLocationNotSupported).isShown }
        assertEquals("", (view(R.id.tvStartPoint) as IconTextView).text.toString())
    }
}
