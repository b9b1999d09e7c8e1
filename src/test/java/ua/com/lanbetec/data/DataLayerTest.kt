/*
 * Builds the app's Koin graph from coreModule, dataModule and the settings feature's modules
 * inside a Robolectric application, with the server-URL preference pointed at an in-process stub
 * server. The tests use the repositories as the app would and block on their Rx results. They
 * drive server-side state, such as SMS codes, trip progress and technical-work windows, through
 * the stub. Each test gets a fresh server and a fresh Koin application, and tearDown closes both.
 */
package ua.com.lanbetec.data

import android.app.Application
import android.content.Context
import android.os.Looper
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ua.com.lanbetec.core.data.DATA_API_DOMAIN
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecAuthApi
import ua.com.lanbetec.core.data.remote.api.entity.auth.Phone
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.exception.ValidationApiException
import ua.com.lanbetec.core.data.remote.api.exception.hasApiError
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.TripStatusType
import ua.com.lanbetec.core.domain.exception.AppAuthException
import ua.com.lanbetec.core.domain.exception.AppTechnicalWorkException
import ua.com.lanbetec.core.domain.exception.WrongPhoneConfirmationCodeException
import ua.com.lanbetec.core.domain.interactor.signout.SignOutUseCase
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.di.coreModule
import ua.com.lanbetec.di.dataModule
import ua.com.lanbetec.feature.settings.FeatureSettingsModule
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.feature.technicalwork.data.remote.api.HealthApi
import ua.com.lanbetec.feature.technicalwork.data.repository.HealthRepositoryImpl
import ua.com.lanbetec.feature.technicalwork.domain.entity.HealthStatus
import ua.com.lanbetec.features.AppFeaturesContextImpl
import ua.com.lanbetec.stubserver.LanbetecStubServer
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

/** The app's data layer, joined by its own Koin modules, against the stub server the server-URL setting points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    private val phone = "+380501234567"
    /**
     * Started at construction; JUnit makes a new instance for each test, so every test has its own
     * server state.
     */
    private val server = LanbetecStubServer().start()
    private lateinit var app: KoinApplication
    /**
     * Valid only after setUp has built app.
     */
    private val koin: Koin get() = app.koin
    private val users get() = koin.get<UserRepository>()

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Committed synchronously before the Koin graph exists, so the server-URL setting already
        // names the stub when the data layer is built.
        context.getSharedPreferences("main_settings", Context.MODE_PRIVATE).edit()
            .putString("MainSettingsImpl.SERVER_URL", server.url).commit()
        app = koinApplication {
            androidContext(context)
            modules(coreModule, dataModule(
                "https://api.ride-service.example/", "api/v1/",
                "ws://centrifugo.ride-service.example:8002/connection/websocket", "336"
            ))
            modules(FeatureSettingsModule.getFeatureInfo(AppFeaturesContextImpl()).koinModules)
        }
        // Resolved eagerly so its setup runs now, before the main looper is drained.
        koin.get<MainSettings>()
        shadowOf(Looper.getMainLooper()).idle() // the FCM token arrives on the main thread
    }

    @After
    fun tearDown() {
        app.close()
        server.close()
    }

    /**
     * Signs in with the code the stub recorded for phone and returns the user; the !! fails the
     * test if no code was sent.
     */
    private fun signIn() = users.requestSmsCode(phone).flatMap { users.registerOrSignIn(phone, server.smsCode(phone)!!) }.blockingGet()

    /**
     * Subscribes and waits for the Single to end, then returns its error, or null if it succeeded.
     */
    private fun <T : Any> Single<T>.error(): Throwable? {
        var error: Throwable? = null
        blockingSubscribe({}, { error = it })
        return error
    }

    @Test
    fun `sign-in by SMS code stores the session, a wrong code is refused`() {
        users.requestSmsCode(phone).blockingGet()
        // The wrong code is refused, and the real code still signs in on the next line.
        assertTrue(users.registerOrSignIn(phone, "wrong").error() is WrongPhoneConfirmationCodeException)
        val user = users.registerOrSignIn(phone, server.smsCode(phone)!!).blockingGet()
        assertEquals(phone, user.phone)
        // The stored session serves the same user back.
        assertEquals(user, users.getUserInfo().blockingGet())
        assertTrue(users.getAuthorizationState().blockingFirst())
    }

    @Test
    fun `a created trip's status change arrives over the WebSocket`() {
        signIn()
        val trips = koin.get<TripRepository>()
        val route = listOf(
            PlaceInfo("Khreshchatyk St 36", "Kyiv", Coordinates(50.44321, 30.52041)),
            PlaceInfo("Volodymyrska St 57", "Kyiv", Coordinates(50.44301, 30.51322))
        )
        val params = TripParams(route = route, userPhone = phone)
        val provider = trips.estimateTrip(params).blockingGet().first().taxiProvider
        val trip = trips.postTrip(provider.id, params).blockingGet()
        assertEquals(TripStatusType.CAR_SEARCH, trip.status)

        // test() subscribes now and collects every status from the first one on.
        val statuses = trips.requestTripStatus(trip.id).test()
        // The stub sends the change only to a subscribed channel, so advancing the trip before
        // this could lose the event.
        assertTrue(server.awaitSubscription("trip.state_changed_${trip.id}"))
        server.advanceTrip(trip.id)
        // Two values: the current CAR_SEARCH, then CAR_FOUND after the advance.
        statuses.awaitCount(2)
        assertEquals(listOf(TripStatusType.CAR_SEARCH, TripStatusType.CAR_FOUND), statuses.values().map { it.trip.status })
        statuses.dispose()
    }

    @Test
    fun `a pre-order's reserved time and creation date round-trip in the app's format`() {
        signIn()
        // Milliseconds are zeroed so the exact comparison below depends only on the seconds that
        // the server's date strings carry.
        val reservedAt = DateTime.now().plusHours(2).withMillisOfSecond(0)
        val params = TripParams(
            route = listOf(
                PlaceInfo("Khreshchatyk St 36", "Kyiv", Coordinates(50.44321, 30.52041)),
                PlaceInfo("Volodymyrska St 22", "Kyiv", Coordinates(50.45209, 30.51512))
            ),
            reservedAt = reservedAt, userPhone = phone
        )
        // Provider id 1 is passed directly, with no estimate first.
        val trip = koin.get<TripRepository>().postTrip(1, params).blockingGet()
        assertEquals(TripStatusType.PRE_ORDER, trip.status)
        assertEquals(reservedAt.millis, trip.params.reservedAt!!.millis)
        // createdAt comes back from the server and must be within 5 s of now.
        assertTrue(Math.abs(trip.createdAt.millis - System.currentTimeMillis()) < 5_000)
    }

    @Test
    fun `a 403 is an auth error and signing out ends the session`() {
        val user = signIn()
        // The user id stays, but the token is replaced with one the stub refuses with a 403.
        koin.get<AuthDataHolder>(DATA_LAYER).set(user.id, "expired-token")
        assertTrue(users.getUserInfo().error() is AppAuthException)

        val signOut = koin.get<SignOutUseCase>().execute(Unit).test()
        // Sign-out completes only after main-thread work, so the looper is idled between 10 ms
        // waits until the observer completes.
        while (signOut.await(10, TimeUnit.MILLISECONDS).not()) shadowOf(Looper.getMainLooper()).idle()
        assertFalse(users.getAuthorizationState().blockingFirst())
        assertTrue(users.getUserInfo().error() is AppAuthException) // no token: not even sent
    }

    @Test
    fun `a 503 is technical work until its retryAt, and the health check follows it`() {
        val until = OffsetDateTime.now().plusHours(1).withNano(0)
        server.technicalWorkUntil = until
        // With a window set, even the SMS request fails as technical work.
        val error = users.requestSmsCode(phone).error() as AppTechnicalWorkException
        // The error's end time is the window's end to the millisecond; withNano(0) keeps the
        // window to whole seconds.
        assertEquals(until.toInstant().toEpochMilli(), error.endTime.millis)

        // Built by hand from the Koin API domain and the data layer's Retrofit.
        val health = HealthRepositoryImpl(koin.get<String>(DATA_API_DOMAIN), koin.get<Retrofit>(DATA_LAYER).create(HealthApi::class.java))
        assertEquals(error.endTime.millis, (health.getHealthStatus().blockingGet() as HealthStatus.Blocked).endDate.millis)
        // Clearing the window turns the health check back to Available.
        server.technicalWorkUntil = null
        assertEquals(HealthStatus.Available, health.getHealthStatus().blockingGet())
    }

    @Test
    fun `a 422 with violations becomes ValidationApiException`() {
        // The Retrofit API is called directly, so the error is seen as the API layer maps it.
        val api = koin.get<LanbetecAuthApi>(DATA_LAYER)
        // The first request succeeds; the second, sent straight after, hits the stub's rate limit.
        api.requestSmsCode(Phone(phone)).blockingGet()
        val error = api.requestSmsCode(Phone(phone)).error() as ValidationApiException
        assertTrue(error.hasApiError(ApiError.ErrorCode.PHONE_CONFIRMATION_RATE_LIMIT))
        // The message is the error title and the violation text joined by a newline.
        assertEquals("Validation Failed\nToo many codes requested.", error.message)
    }
}
