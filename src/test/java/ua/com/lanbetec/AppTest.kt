package ua.com.lanbetec

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ua.com.lanbetec.core.domain.provider.NetworkStateProvider
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.presentation.screens.main.MainActivity
import ua.com.lanbetec.stubserver.LanbetecStubServer

/**
 * Base of the job tests: the app starts as on a phone (the application, Koin, MainActivity with its splash) against
 * the in-process [LanbetecStubServer], which the server-URL setting points at.
 * [startApp] sets MainActivity up and waits until the splash has ended; [screen] tells what the content shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: LanbetecStubServer
    lateinit var controller: ActivityController<MainActivity>
    val app: Context get() = RuntimeEnvironment.getApplication()
    val activity: MainActivity get() = controller.get()

    @Before
    fun startServer() {
        server = LanbetecStubServer().start()
        // Koin's singles are made on first use, so Retrofit (made after this) reads the setting.
        app.getSharedPreferences("main_settings", Context.MODE_PRIVATE).edit()
            .putString("MainSettingsImpl.SERVER_URL", server.url).commit()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "ua.com.lanbetec.FacebookInitProvider")
    }

    @After
    fun stopApp() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        stopKoin()
        server.close()
        FusedLocationProviderClient.location = null
        SettingsClient.locationEnabled = true
    }

    /** Opens MainActivity with [intent] (the launcher's when null) and waits until the splash has ended. */
    fun startApp(intent: Intent? = null): MainActivity {
        // On a phone the network callback hears of the connected network as it registers; here it is told.
        koin<NetworkStateProvider>()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { activity.viewModel.isReady.value == true }
        return activity
    }

    /** Runs the main looper until [condition] holds (network answers come from other threads); fails after 20 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(10)
        }
    }

    /** The fragment in the navigation container. */
    val fragment: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.content)

    /** What the content shows: the screen the fragment was opened with (its screen data), else the fragment. */
    val screen: Any? get() = fragment?.let { it.arguments?.getParcelable<Parcelable>("${it.javaClass.name}.ARG_SCREEN_DATA") ?: it }

    /** Waits until the content shows [expected]: a screen (one without data by its fragment) or a fragment class. */
    fun awaitScreen(expected: Any) = waitUntil {
        screen == expected || (expected as? Class<*>)?.isInstance(fragment) == true ||
            (expected as? AppScreen.FragmentScreen.FeatureScreen)?.let { koin<FeatureFragmentProvider>().getFragment(it).javaClass.isInstance(screen) } == true
    }

    /** Waits until a dialog that passes [test] is showing (the newest such). */
    fun awaitDialog(test: (Dialog) -> Boolean = { true }): Dialog {
        var found: Dialog? = null
        waitUntil { found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && test(it) }; found != null }
        return found!!
    }

    /** Orders a cash trip from Khreshchatyk St 14 to [to] with [provider] through the API, as the signed-in user. */
    fun orderTrip(to: String = "Volodymyrska St 22", lat: Double = 50.45209, lng: Double = 30.51512, provider: Int = 1): JsonObject =
        api("POST", "trips", token, """{"taxiProviderId":$provider,"trip":{"route":[
            {"name":"Khreshchatyk St 14","coordinates":{"lat":50.44772,"lng":30.52195}},
            {"name":"$to","coordinates":{"lat":$lat,"lng":$lng}}],
            "userPhone":"+380501234567","carType":"standart","paymentDetails":{"paymentType":"CASH"}}}""")

    /** Takes the trip through car found and running to its end, as the provider would. */
    fun finishTrip(id: Int) = repeat(3) { server.advanceTrip(id) }

    /** A Koin instance of the running app. */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Signs a user in through the server's API (SMS code, registerOrLogin), as the auth screens would, and stores the
     * token where the app keeps it. [options] sets user options (e.g. ENABLE_PAYMENT_CARD_FOR_TRIP). The user's id.
     */
    lateinit var token: String

    fun signIn(phone: String = "+380501234567", acceptPolicy: Boolean = true, options: Map<String, Boolean> = emptyMap()): Int {
        val code = api("POST", "phones/send/code/test", null, """{"phone":"$phone"}""")["code"].asString
        val login = api("POST", "registerOrLogin", null, """{"phone":"$phone","confirmationCode":"$code"}""")
        token = login["accessToken"].asString
        val id = login["user"].asJsonObject["id"].asInt
        if (acceptPolicy) api("PUT", "users/$id", token, """{"isPolicyAccepted":true}""")
        options.forEach { (name, value) -> api("PUT", "users/$id/option", token, """{"userOption":"$name","value":$value}""") }
        app.getSharedPreferences("auth_data_settings", Context.MODE_PRIVATE).edit()
            .putString("AuthDataHolder.PREF_ACCESS_TOKEN", token).putInt("AuthDataHolder.PREF_USER_ID", id).commit()
        return id
    }

    /** Calls the server's API (JSON in and out) as the app would; [token] signs the call in. */
    fun api(method: String, path: String, token: String?, json: String): JsonObject {
        val request = Request.Builder().url(server.apiUrl + path)
            .method(method, json.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("X-USER-AUTH-TOKEN", token) }.build()
        OkHttpClient().newCall(request).execute().use { response ->
            check(response.isSuccessful) { "$method $path: ${response.code}" }
            val body = response.body!!.string()
            return JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        }
    }
}
