/*
 * Checks that a 503 from the stub server opens the technical-work screen with its end time, that
 * the screen stays while the work lasts and that trip start opens once it ends. The periodic
 * checks run on the RxJava computation scheduler, which the test replaces with a TestScheduler so
 * time moves only when advanced; the After method removes that handler so later tests get the
 * normal scheduler again.
 */
package ua.com.lanbetec.feature.technicalwork

import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.feature.technicalwork.presentation.TechnicalWorkFragment
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

class TechnicalWorkTest : AppTest() {

    @Before
    fun signInAndLoad() {
        signIn("+380501234567")
    }

    @After
    fun resetSchedulers() = RxJavaPlugins.setComputationSchedulerHandler(null)

    @Test
    fun waitsOutTheWorkAndOpensTripStart() {
        startApp()
        // Seconds and nanos are cut because the screen shows only minutes, so the expected text
        // matches exactly.
        val until = OffsetDateTime.now().plusHours(1).withSecond(0).withNano(0)
        server.technicalWorkUntil = until
        // Any request answered 503 opens the screen: here the profile's.
        activity.requireViewById<View>(R.id.tvMenuProfile).performClick()
        awaitScreen(TechnicalWorkFragment::class.java)
        waitUntil { fragment?.view != null }
        // Formats in the default time zone with the pattern the screen is expected to show, two
        // spaces either side of the bar.
        val shown = DateTime(until.toInstant().toEpochMilli()).toString("yyyy-MM-dd  |  HH:mm")
        assertEquals(shown, fragment!!.requireView().requireViewById<TextView>(R.id.tvEndTime).text.toString())

        // The 30-second ticks, on a clock of the test's own (the checks start again on the next start).
        val clock = TestScheduler()
        // Installed before the restart below, so the restarted checks pick up this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        controller.pause().stop().start().resume()
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        Thread.sleep(500)
        waitUntil { true }
        // Work still lasts after one tick, so the screen is unchanged.
        assertEquals(TechnicalWorkFragment::class.java, fragment!!::class.java)

        // With no end time set, the next tick's check succeeds and trip start opens.
        server.technicalWorkUntil = null
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        awaitScreen(TripStartScreen)
    }
}
