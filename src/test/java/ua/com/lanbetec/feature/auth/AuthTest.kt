/*
 * Runs the sign-in screens inside the full app against the stub server. The path goes from phone
 * entry, through an SMS code or a phone call, to policy acceptance and the trip start screen.
 * enterPhone types and submits a number; smsCodeScreen and callScreen then wait for the screen
 * that the stub's verification mode leads to. The stub is read and steered directly for the sent
 * code, code expiry and call verification. RxJava's computation timers run a hundred times faster
 * during each test so countdowns end quickly.
 */
package ua.com.lanbetec.feature.auth

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.feature.auth.acceptpolicy.presentation.AcceptPolicyFragment
import ua.com.lanbetec.feature.auth.enterphone.presentation.EnterPhoneFragment
import ua.com.lanbetec.feature.auth.entersmscode.presentation.EnterSmsCodeFragment
import ua.com.lanbetec.feature.auth.phonecall.dialog.NoCallDialog
import ua.com.lanbetec.feature.auth.phonecall.presentation.EnterCallPhoneFragment
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import java.util.concurrent.TimeUnit

/**
 * The number typed below as 501234567, with the country code in front.
 */
private const val PHONE = "+380501234567"

/** A new user signs in: phone, SMS code or call, the no-call sheet, the policy. */
class AuthTest : AppTest() {

    @Before
    fun fastTimers() = RxJavaPlugins.setComputationSchedulerHandler { FastScheduler(it) }

    @After
    fun realTimers() = RxJavaPlugins.setComputationSchedulerHandler(null)

    private fun enterPhone(): EnterPhoneFragment {
        startApp()
        awaitScreen(EnterPhoneFragment::class.java)
        val screen = fragment as EnterPhoneFragment
        // Seven digits are too few: the button must turn off before the full nine turn it on.
        screen.viewBinding.etAuthPhone.setText("5012345")
        waitUntil { !screen.viewBinding.btnAuthOk.isEnabled }
        screen.viewBinding.etAuthPhone.setText("501234567")
        waitUntil { screen.viewBinding.btnAuthOk.isEnabled }
        // The field shows the nine digits grouped 2-3-2-2.
        assertEquals("50 123 45 67", screen.viewBinding.etAuthPhone.text.toString())
        screen.viewBinding.btnAuthOk.performClick()
        return screen
    }

    private fun smsCodeScreen(): EnterSmsCodeFragment {
        enterPhone()
        awaitScreen(EnterSmsCodeFragment::class.java)
        return fragment as EnterSmsCodeFragment
    }

    private fun callScreen(): EnterCallPhoneFragment {
        // Set before the phone is sent, so the stub verifies by call and the call screen opens
        // instead of the SMS one.
        server.verifyByCall = true
        enterPhone()
        awaitScreen(EnterCallPhoneFragment::class.java)
        return fragment as EnterCallPhoneFragment
    }

    @Test
    fun enterPhoneReusesStillValidVerification() {
        // Back from the SMS screen returns to phone entry, where the next tap submits without
        // typing again.
        smsCodeScreen().viewBinding.fabBack.performClick()
        awaitScreen(EnterPhoneFragment::class.java)
        // Within its 30 s the server would refuse a new SMS: the screen opens on the verification it has.
        (fragment as EnterPhoneFragment).viewBinding.btnAuthOk.performClick()
        awaitScreen(EnterSmsCodeFragment::class.java)
    }

    @Test
    fun enterPhoneSaysWhenTheServerSendsNoMoreCodes() {
        // Another device had a code sent a moment ago.
        api("POST", "phones/send/code", null, """{"phone":"$PHONE"}""")
        enterPhone()
        // The refusal shows as a toast with the limit message, and the screen stays on phone
        // entry.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_confirmation_limit) }
        assertTrue(fragment is EnterPhoneFragment)
    }

    @Test
    fun smsCodeSignsInToAcceptPolicy() {
        smsCodeScreen().viewBinding.pvSmsCode.setText(server.smsCode(PHONE))
        awaitScreen(AcceptPolicyFragment::class.java)
    }

    @Test
    fun receivedSmsFillsPinView() {
        smsCodeScreen()
        val code = server.smsCode(PHONE)
        // Play services, the sender, holds the permission the receiver asks for.
        shadowOf(app as android.app.Application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The code is read from the message text, so the pin fills in and sign-in follows.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: $code"))
        awaitScreen(AcceptPolicyFragment::class.java)
    }

    @Test
    fun wrongSmsCodeClearsPinView() {
        val screen = smsCodeScreen()
        // A code that is sure to differ from the real one.
        screen.viewBinding.pvSmsCode.setText(if (server.smsCode(PHONE) == "1111") "2222" else "1111")
        waitUntil { screen.viewBinding.pvSmsCode.text.isNullOrEmpty() }
        assertTrue(fragment is EnterSmsCodeFragment)
    }

    @Test
    fun expiredSmsCodeGoesBack() {
        val screen = smsCodeScreen()
        // Typed after expiry, the real code is refused and the app returns to phone entry.
        server.expireSmsCode(PHONE)
        screen.viewBinding.pvSmsCode.setText(server.smsCode(PHONE))
        awaitScreen(EnterPhoneFragment::class.java)
    }

    @Test
    fun sendAgainAfterCountdown() {
        val screen = smsCodeScreen()
        val first = server.smsCode(PHONE)
        // The resend link is used only after the countdown ends and its timer is hidden.
        waitUntil { screen.viewModel.timerVisibility.value == false }
        // The server's own 30 s are real time: the code is aged so it sends another.
        server.expireSmsCode(PHONE)
        screen.viewBinding.tvSendAgain.performClick()
        // A new code at the stub shows that the resend reached it.
        waitUntil { server.smsCode(PHONE) != first }
    }

    @Test
    fun callSignsInWhenAnswered() {
        callScreen()
        awaitScreen(AcceptPolicyFragment::class.java)
    }

    @Test
    fun noCallSheetChoices() {
        var screen = callScreen()
        // Waits for the call countdown to end, opens the no-call sheet and hands it to choice.
        fun chooseInSheet(choice: (NoCallDialog) -> Unit) {
            waitUntil { screen.viewModel.timerVisibility.value == false }
            screen.viewBinding.btnDidntCall.performClick()
            waitUntil { screen.childFragmentManager.fragments.any { it is NoCallDialog } }
            choice(screen.childFragmentManager.fragments.first { it is NoCallDialog } as NoCallDialog)
        }
        // Change phone goes back to phone entry; submitting again opens a new call screen.
        chooseInSheet { it.requireView().requireViewById<android.view.View>(R.id.btnChangePhone).performClick() }
        awaitScreen(EnterPhoneFragment::class.java)
        (fragment as EnterPhoneFragment).viewBinding.btnAuthOk.performClick()
        awaitScreen(EnterCallPhoneFragment::class.java)
        screen = fragment as EnterCallPhoneFragment
        // The view model id tells the next call screen apart from this one.
        val firstId = screen.viewModel.id
        chooseInSheet { it.requireView().requireViewById<android.view.View>(R.id.btnRepeatCall).performClick() }
        // Repeat call reopens the call screen with a different view model.
        waitUntil { (fragment as? EnterCallPhoneFragment)?.viewModel?.id.let { it != null && it != firstId } }
        screen = fragment as EnterCallPhoneFragment
        // Send SMS switches to the SMS screen and has the stub send a code.
        chooseInSheet { it.requireView().requireViewById<android.view.View>(R.id.btnSendSms).performClick() }
        awaitScreen(EnterSmsCodeFragment::class.java)
        waitUntil { server.smsCode(PHONE) != null }
    }

    @Test
    fun acceptPolicyOpensTermsAndSaves() {
        smsCodeScreen().viewBinding.pvSmsCode.setText(server.smsCode(PHONE))
        awaitScreen(AcceptPolicyFragment::class.java)
        val screen = fragment as AcceptPolicyFragment
        screen.viewBinding.tvAuthAcceptPolicyRuleLabel.performClick()
        // Tapping the rule label starts an activity whose data is the terms link.
        waitUntil { shadowOf(app as android.app.Application).peekNextStartedActivity() != null }
        assertEquals("https://app.example/terms/", shadowOf(app as android.app.Application).nextStartedActivity.dataString)
        // The stored user has not accepted the policy before the button is pressed.
        assertFalse(koin<UserRepository>().getUserInfo().blockingGet().isPolicyAccepted == true)
        screen.viewBinding.btnAuthAcceptPolicy.performClick()
        awaitScreen(TripStartScreen)
        assertTrue(koin<UserRepository>().getUserInfo().blockingGet().isPolicyAccepted == true)
    }
}

/** The computation scheduler with its clock a hundred times faster: a minute's countdown ends in 0.6 s. */
private class FastScheduler(private val real: Scheduler) : Scheduler() {
    /**
     * Each worker wraps one of the real scheduler's workers and scales time in both directions.
     */
    override fun createWorker(): Worker = object : Worker() {
        val worker = real.createWorker()
        override fun now(unit: TimeUnit) = unit.convert(System.nanoTime() * 100, TimeUnit.NANOSECONDS)
        // Delays are cut a hundredfold: 60 s becomes 6e8 ns, which is 0.6 s.
        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable =
            worker.schedule(run, unit.toNanos(delay) / 100, TimeUnit.NANOSECONDS)
        override fun dispose() = worker.dispose()
        override fun isDisposed() = worker.isDisposed
    }
}
