/*
 * Tests the profile flow opened from the drawer: showing, editing name, email and phone, deleting
 * the account and logging out. Server state is checked with raw OkHttp calls to the stub server.
 * These calls authenticate with the access token read from the app's auth preferences, so
 * assertions bypass the app's own repositories. The profile is a flow fragment whose child in
 * R.id.container is the current page. view and text always read from that page, so they follow
 * navigation to the confirm-phone screen and back.
 */
package ua.com.lanbetec.feature.userprofile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import ua.com.lanbetec.AppTest
import ua.com.lanbetec.R
import ua.com.lanbetec.di.APP_DATA_LAYER
import ua.com.lanbetec.feature.auth.FeatureAuthModule
import ua.com.lanbetec.feature.auth.enterphone.presentation.EnterPhoneFragment
import ua.com.lanbetec.feature.technicalwork.FeatureTechnicalWorkModule
import ua.com.lanbetec.feature.userblocked.FeatureUserBlockedModule
import ua.com.lanbetec.feature.userprofile.confirmphone.presentation.ConfirmPhoneFragment
import ua.com.lanbetec.feature.userprofile.main.presentation.UserProfileFragment
import ua.com.lanbetec.features.FeatureLoader

/** Profile jobs from the drawer menu against the stub server. */
class UserProfileTest : AppTest() {

    private var userId = 0

    @Before
    fun signInAndLoad() {
        userId = signIn("+380501234567")
    }

    @Test
    fun profileShowsTheServersValues() {
        // Set on the server before opening, so the values load on the profile's first show.
        user("PUT", """{"fullName":"Ann Lee","email":"ann@example.com"}""")
        openProfile()
        waitUntil { text(R.id.etName) == "Ann Lee" }
        // The phone is shown formatted with spaces, while the server keeps it unformatted.
        assertEquals("+380 50 123 45 67", text(R.id.etPhone))
        assertEquals("ann@example.com", text(R.id.etEmail))
    }

    @Test
    fun changeNameAndEmailSaveOnServer() {
        user("PUT", """{"fullName":"Ann","email":"ann@example.com"}""")
        openProfile()
        waitUntil { text(R.id.etName) == "Ann" }

        view<View>(R.id.etName).performClick()
        var dialog = awaitDialog()
        val save = dialog.requireViewById<Button>(R.id.btnSaveName)
        // Save stays disabled for the unchanged name and for whitespace-only input, and enables
        // only for a real change.
        assertFalse(save.isEnabled)
        dialog.requireViewById<EditText>(R.id.etName).setText("  ")
        assertFalse(save.isEnabled)
        dialog.requireViewById<EditText>(R.id.etName).setText("Bob")
        assertTrue(save.isEnabled)
        save.performClick()
        waitUntil { text(R.id.etName) == "Bob" }
        assertEquals("Bob", user()["fullName"].asString)

        view<View>(R.id.etEmail).performClick()
        dialog = awaitDialog()
        dialog.requireViewById<EditText>(R.id.etEmail).setText("bob@example.com")
        dialog.requireViewById<Button>(R.id.btnSaveEmail).performClick()
        waitUntil { text(R.id.etEmail) == "bob@example.com" }
        assertEquals("bob@example.com", user()["email"].asString)
    }

    @Test
    fun changePhoneWithTheSmsCode() {
        openProfile()
        waitUntil { text(R.id.etPhone).isNotEmpty() }
        view<View>(R.id.etPhone).performClick()
        val dialog = awaitDialog()
        // Only the local digits are entered; the confirm step expects the number with the country
        // prefix.
        dialog.requireViewById<EditText>(R.id.etPhone).setText("671234567")
        dialog.requireViewById<Button>(R.id.btnSavePhone).performClick()
        waitUntil { page is ConfirmPhoneFragment }
        // The code the stub server sent to the new number.
        val code = server.smsCode("+380671234567")!!

        // A code guaranteed to be wrong: "1111" when the real code is "0000", and "0000"
        // otherwise.
        view<EditText>(R.id.pvSmsCode).setText(if (code == "0000") "1111" else "0000")
        waitUntil { view<View>(R.id.tvError).visibility == View.VISIBLE }
        // A wrong code shows an error and leaves the server's phone unchanged.
        assertEquals("+380501234567", user()["phone"].asString)

        view<EditText>(R.id.pvSmsCode).setText(code)
        waitUntil { page is UserProfileFragment && text(R.id.etPhone) == "+380 67 123 45 67" }
        assertEquals("+380671234567", user()["phone"].asString)
    }

    @Test
    fun deleteAccountEndsOnEnterPhone() {
        openProfile()
        // The token is read before deletion, because deletion clears it and the 403 check below
        // needs it.
        val token = authPrefs().getString("AuthDataHolder.PREF_ACCESS_TOKEN", null)!!
        view<View>(R.id.tvMenuDeleteProfile).performClick()
        awaitDialog().requireViewById<View>(R.id.btnDialogPositive).performClick()
        awaitScreen(EnterPhoneFragment::class.java)
        // The deleted user's old token is expected to be refused with 403.
        assertEquals(403, call(Request.Builder().url(server.apiUrl + "users/$userId").header("X-USER-AUTH-TOKEN", token)).code)
        assertTrue(authPrefs().getString("AuthDataHolder.PREF_ACCESS_TOKEN", null).isNullOrEmpty())
    }

    @Test
    fun logOutEndsOnEnterPhone() {
        openProfile()
        view<View>(R.id.tvMenuLogout).performClick()
        awaitScreen(EnterPhoneFragment::class.java)
        assertTrue(authPrefs().getString("AuthDataHolder.PREF_ACCESS_TOKEN", null).isNullOrEmpty())
    }

    private fun openProfile() {
        startApp()
        activity.requireViewById<View>(R.id.tvMenuProfile).performClick()
        waitUntil { page is UserProfileFragment && page!!.view != null }
    }

    /** The screen the profile flow shows. */
    private val page: Fragment? get() = (fragment as? UserProfileFlowFragment)?.childFragmentManager?.findFragmentById(R.id.container)

    private fun <T : View> view(id: Int): T = page!!.requireView().requireViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The app's auth preferences file, where AuthDataHolder keeps the access token.
     */
    private fun authPrefs() = app.getSharedPreferences("auth_data_settings", Context.MODE_PRIVATE)

    /** The user on the server (GET), or changed (PUT [json]), with the stored token. */
    private fun user(method: String = "GET", json: String? = null): JsonObject {
        // Throws when no token is stored, so this works only while signed in.
        val token = authPrefs().getString("AuthDataHolder.PREF_ACCESS_TOKEN", null)!!
        val request = Request.Builder().url(server.apiUrl + "users/$userId")
            .method(method, json?.toRequestBody("application/json".toMediaType())).header("X-USER-AUTH-TOKEN", token).build()
        // With a null json, the body is null, as GET requires; the response body is read once and
        // parsed as a JSON object.
        return JsonParser.parseString(call(request.newBuilder()).body!!.string()).asJsonObject
    }

    /**
     * Runs synchronously on the test thread with a fresh client for each call.
     */
    private fun call(request: Request.Builder) = OkHttpClient().newCall(request.build()).execute()
}
