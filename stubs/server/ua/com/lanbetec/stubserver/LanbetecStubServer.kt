// Stand-in for the app's backend (REST API under /api/v1/ and the Centrifugo WebSocket at /connection/websocket):
// a local server on okhttp3 mockwebserver that keeps everything in memory. Started by tests in-process, or by main().
package ua.com.lanbetec.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.io.File
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The local backend. [start] it, point the app's server-URL setting at [url] (the API is [apiUrl], the WebSocket
 * [webSocketUrl]). With [stageMillis] > 0 every trip moves on by itself (search -> car found -> running -> done, one
 * stage per [stageMillis], the car's position published each second); with 0 only [advanceTrip] moves trips.
 */
class LanbetecStubServer(
    placesFile: File = File("stubs/server/places.csv"),
    val stageMillis: Long = 0,
) : Closeable {
    private val server = MockWebServer()
    internal val backend = Backend(Places.load(placesFile), stageMillis)
    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "stub-server-ticker").apply { isDaemon = true } }

    val url: String get() = server.url("/").toString()
    val apiUrl: String get() = "${url}api/v1/"
    val webSocketUrl: String get() = url.replaceFirst("http", "ws") + "connection/websocket"

    /** While set and in the future, every API call answers 503 with this retryAt. */
    var technicalWorkUntil: OffsetDateTime?
        get() = synchronized(backend) { backend.technicalWorkUntil }
        set(value) = synchronized(backend) { backend.technicalWorkUntil = value }

    /** When true, phones/verification tells the app to verify by a call instead of an SMS code. */
    var verifyByCall: Boolean
        get() = synchronized(backend) { backend.auth.verifyByCall }
        set(value) = synchronized(backend) { backend.auth.verifyByCall = value }

    /** The SMS code last 'sent' to this phone (also printed to the log), null if none is pending. */
    fun smsCode(phone: String): String? = synchronized(backend) { backend.auth.codes[phone]?.code }

    /** The push token the device registered with PUT init/{initId}, null if it has not. */
    fun deviceToken(initId: String): String? = synchronized(backend) { backend.auth.devices[initId] }

    /** Ages the SMS code sent to this phone past its lifetime, so signing in with it answers 'expired'. */
    fun expireSmsCode(phone: String) {
        synchronized(backend) { backend.auth.codes.computeIfPresent(phone) { _, sent -> Auth.Code(sent.code, 0) } }
    }

    /** Moves the trip to its next status and publishes the change, as the car's provider would. */
    fun advanceTrip(tripId: Int) = synchronized(backend) { backend.trips.advance(backend.trips.find(tripId)) }

    /** The provider cancels the trip for [reason] (TripCancellationReason's value: 1 no car found in time, 10 a payment problem). */
    fun cancelTrip(tripId: Int, reason: Int) = synchronized(backend) { backend.trips.cancel(backend.trips.find(tripId), reason) }

    /** The provider takes the found car off the trip. */
    fun dropCar(tripId: Int) = synchronized(backend) { backend.trips.dropCar(backend.trips.find(tripId)) }

    /** Waits until a WebSocket client has subscribed to the channel (e.g. "trip.state_changed_1"); false on timeout. */
    fun awaitSubscription(channel: String, timeoutMillis: Long = 5000): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (synchronized(backend) { backend.hub.subscribed(channel) }) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Added to every provider's fare from now on, as when a provider changes its prices. */
    var priceRise: Double
        get() = synchronized(backend) { backend.trips.priceRise }
        set(value) = synchronized(backend) { backend.trips.priceRise = value }

    /** When true, ordering a trip answers that the user's phone is in the taxi provider's black list. */
    var blockedByProvider: Boolean
        get() = synchronized(backend) { backend.trips.blockedByProvider }
        set(value) = synchronized(backend) { backend.trips.blockedByProvider = value }

    /** While set, ordering a trip answers that the user is in the service's black list until this time. */
    var blockedUntil: OffsetDateTime?
        get() = synchronized(backend) { backend.trips.blockedUntil }
        set(value) = synchronized(backend) { backend.trips.blockedUntil = value }

    fun start(port: Int = 0): LanbetecStubServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = backend.dispatch(request)
        }
        server.start(port)
        if (stageMillis > 0) ticker.scheduleAtFixedRate({ synchronized(backend) { backend.trips.tick() } }, 1, 1, TimeUnit.SECONDS)
        log("listening on $url (API $apiUrl, WebSocket $webSocketUrl)")
        return this
    }

    override fun close() {
        ticker.shutdownNow()
        server.shutdown()
    }
}

/** `main [port] [stageSeconds]`: runs the server until killed; trips advance every stageSeconds (default 15). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    LanbetecStubServer(stageMillis = (args.getOrNull(1)?.toLong() ?: 15) * 1000).start(port)
    Thread.currentThread().join()
}

internal fun log(message: String) = println("[stub-server] $message")

internal val gson = Gson()

/** The app's date format (DateTimeTypeAdapter): yyyy-MM-dd'T'HH:mm:ss+hh:mm, no fraction. */
private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
internal fun now(): OffsetDateTime = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
internal fun OffsetDateTime.json(): String = format(DATE)
internal fun parseDate(text: String): OffsetDateTime = OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** An error answer in the shapes ErrorHandlerInterceptor maps (problem JSON with violations; 503 with retryAt). */
internal class ApiError(val code: Int, val title: String, val detail: String, val violations: List<Map<String, Any?>> = emptyList()) :
    Exception(detail) {
    fun response() = jsonResponse(code, mapOf("type" to "about:blank", "title" to title, "detail" to detail, "violations" to violations))
}

internal fun violation(path: String, code: String, title: String, type: String = "", data: Map<String, Any>? = null) =
    mapOf("propertyPath" to path, "title" to title, "type" to type, "code" to code, "data" to data)

internal fun invalid(path: String, code: String, title: String, type: String = "", data: Map<String, Any>? = null): Nothing =
    throw ApiError(422, "Validation Failed", title, listOf(violation(path, code, title, type, data)))

internal fun notFound(what: String): Nothing = throw ApiError(404, "Not Found", "$what not found")
internal fun forbidden(): Nothing = throw ApiError(403, "Forbidden", "Access denied")

internal fun jsonResponse(code: Int, body: Any?) = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

/** One request: its path below /api/v1/ (as sent, so an encoded slash matches no route), query, JSON body and the signed-in user. */
internal class Call(val request: RecordedRequest) {
    val url: HttpUrl = request.requestUrl!!
    val path = url.encodedPath.removePrefix("/").removePrefix("api/v1/")
    val text: String = request.body.readUtf8()
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { throw ApiError(400, "Bad Request", "JSON object expected") }
    }
    var user: UserRec? = null
    val me get() = user!!

    fun query(name: String) = url.queryParameter(name)
    fun int(name: String, default: Int) = query(name)?.toIntOrNull() ?: default
    fun string(name: String): String = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        ?: invalid(name, "required", "$name is required")
    fun stringOrNull(name: String): String? = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
}

/** A route: method, path pattern ({} = one segment), whether X-USER-AUTH-TOKEN is needed, the handler. */
internal class Route(val method: String, pattern: String, val auth: Boolean = true, val handle: (Call, List<String>) -> Any?) {
    val regex = Regex(pattern.replace("{}", "([^/]+)"))
}

internal fun <T> List<T>.page(page: Int, perPage: Int) = drop((page - 1).coerceAtLeast(0) * perPage).take(perPage.coerceAtLeast(0))
