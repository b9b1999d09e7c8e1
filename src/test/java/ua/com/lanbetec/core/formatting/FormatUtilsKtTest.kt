/*
 * Checks three formatting extensions against fixed expectations under Robolectric: arrival times,
 * masked phone numbers and the countdown timer.
 */
package ua.com.lanbetec.core.formatting

import android.os.SystemClock
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormatUtilsKtTest {

    @Test
    fun `arrive time shows the date only when it is not today`() {
        // A fixed 09:05 on today's date, so the time part of each expected string is known.
        val today = DateTime.now().withTime(9, 5, 0, 0)
        // Android's clock, which DateUtils.isToday reads, is set to the real one.
        SystemClock.setCurrentTimeMillis(DateTime.now().millis)
        assertEquals("09:05", today.formatArriveTime())
        assertEquals("today at 09:05", today.formatArriveTime(RuntimeEnvironment.getApplication()))
        // Two days back is not today, so the date follows the time.
        assertEquals("09:05, " + today.minusDays(2).toString("dd-MM-yyy"), today.minusDays(2).formatArriveTime())
    }

    @Test
    fun `phone number is masked from its last digit`() {
        // The mask's nine digits take the last nine digits, 671234567; the leftover "+380" stays
        // in front.
        assertEquals("+380 67 123 45 67", "+380671234567".formatPhoneNumber("[00] [000] [00] [00]"))
    }

    @Test
    fun `timer shows minutes and seconds`() {
        assertEquals("02:05", 125L.formatTimer())
        // 3600 s gives 60 minutes: minutes do not roll over into hours.
        assertEquals("60:00", 3600L.formatTimer())
    }
}
