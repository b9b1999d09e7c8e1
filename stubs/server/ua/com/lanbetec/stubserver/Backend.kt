// Stand-in for the app's backend (stubs/server): the in-memory state and the REST endpoints of the Retrofit APIs
// (auth, users, places, preferences, payments, health check); trips, votes and notifications are in Trips.kt.
package ua.com.lanbetec.stubserver

import com.google.gson.JsonElement
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.util.UUID
import kotlin.random.Random

internal class UserRec(val id: Int, var phone: String) {
    var email: String? = null
    var fullName: String? = null
    var policyAccepted: Boolean? = null
    val options = mutableMapOf<String, Pair<Boolean, JsonElement?>>()
    val favourites = mutableSetOf<Long>()
    val cards = mutableListOf<Card>()
    val notifications = mutableListOf<Notification>()

    fun json() = mapOf("id" to id, "phone" to phone, "email" to email, "fullName" to fullName, "isPolicyAccepted" to policyAccepted)
}

internal class Card(val id: Int, val maskedPan: String) {
    var problematic = false
    fun json() = mapOf("id" to id, "maskedCardPan" to maskedPan, "problematic" to problematic)
}

internal class Payment(val id: String, val userId: Int) {
    var cardId: Int? = null
    var canceled = false
}

private const val INVALID_PHONE_TYPE = "urn:uuid:ca23f4ca-38f4-4325-9bcc-eb570a4abe7f"
private val PHONE = Regex("""\+?\d{10,15}""")
private const val CODE_RESEND_SECONDS = 30L
private const val CODE_LIFETIME_SECONDS = 300L
private const val CALL_ANSWER_MILLIS = 3000L

internal fun checkPhone(phone: String, path: String) {
    if (!PHONE.matches(phone)) invalid(path, "invalid_phone_number", "This value is not a valid phone number.", INVALID_PHONE_TYPE)
}

/** Phone verification by SMS code or by call, sign-in and tokens. */
internal class Auth(private val backend: Backend) {
    class Code(val code: String, val sentAt: Long)
    class CallCheck(val phone: String, val at: Long)

    var verifyByCall = false
    val codes = mutableMapOf<String, Code>()
    private val calls = mutableMapOf<String, CallCheck>()
    val tokens = mutableMapOf<String, Int>()
    val devices = mutableMapOf<String, String>()
    private val wsSecret = UUID.randomUUID().toString()

    fun sendCode(phone: String): Long {
        checkPhone(phone, "phone")
        val last = codes[phone]
        val wait = last?.let { CODE_RESEND_SECONDS - (System.currentTimeMillis() - it.sentAt) / 1000 } ?: 0
        if (wait > 0) invalid("", "phone_confirmation_rate_limit", "Too many codes requested.",
            data = mapOf("untilAt" to now().plusSeconds(wait).json()))
        val code = Random.nextInt(10000).toString().padStart(4, '0')
        codes[phone] = Code(code, System.currentTimeMillis())
        log("SMS to $phone: your code is $code")
        return CODE_RESEND_SECONDS
    }

    fun callPhone(phone: String): String {
        checkPhone(phone, "phone")
        val id = UUID.randomUUID().toString()
        calls[id] = CallCheck(phone, System.currentTimeMillis())
        log("calling $phone (confirmation $id); it counts as answered in ${CALL_ANSWER_MILLIS / 1000} s")
        return id
    }

    /** A call verification can be used once the call has been answered (a short while after it was placed). */
    fun callAnswered(id: String) = (calls[id] ?: notFound("Call verification $id")).let { System.currentTimeMillis() - it.at >= CALL_ANSWER_MILLIS }

    fun checkCode(phone: String, code: String) {
        val sent = codes[phone]
        if (sent == null || sent.code != code) invalid("confirmationCode", "wrong_phone_confirmation_code", "Wrong confirmation code.")
        if (System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_SECONDS * 1000) {
            codes.remove(phone)
            invalid("confirmationCode", "phone_confirmation_code_expired", "The confirmation code has expired.")
        }
        codes.remove(phone)
    }

    fun signIn(phone: String): Map<String, Any> {
        val user = backend.users.values.find { it.phone == phone } ?: backend.newUser(phone)
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        log("user ${user.id} ($phone) signed in")
        return mapOf("accessToken" to token, "user" to user.json())
    }

    fun wsToken(userId: String, timestamp: String): String = MessageDigest.getInstance("SHA-256")
        .digest("$userId:$timestamp:$wsSecret".toByteArray()).joinToString("") { "%02x".format(it) }

    val routes = listOf(
        Route("POST", "phones/verification", auth = false) { c, _ ->
            val phone = c.string("phone")
            if (verifyByCall) mapOf("verifyMethod" to "phone", "callVerificationData" to mapOf("callPhoneConfirmationId" to callPhone(phone)))
            else mapOf("verifyMethod" to "sms", "smsVerificationData" to mapOf("nextAttemptInSeconds" to sendCode(phone)))
        },
        Route("POST", "phones/send/code", auth = false) { c, _ -> mapOf("nextAttemptInSeconds" to sendCode(c.string("phone"))) },
        Route("POST", "phones/send/code/test", auth = false) { c, _ ->
            val phone = c.string("phone")
            mapOf("nextAttemptInSeconds" to sendCode(phone), "code" to codes.getValue(phone).code)
        },
        Route("POST", "phones/verification/via-call", auth = false) { c, _ -> mapOf("callPhoneConfirmationId" to callPhone(c.string("phone"))) },
        Route("GET", "phones/verification/via-call/{}", auth = false) { _, (id) -> mapOf("canBeUsed" to callAnswered(id)) },
        Route("POST", "registerOrLogin", auth = false) { c, _ ->
            val phone = c.string("phone")
            checkPhone(phone, "phone")
            checkCode(phone, c.string("confirmationCode"))
            signIn(phone)
        },
        Route("POST", "register-or-login-using-call-verification", auth = false) { c, _ ->
            val phone = c.string("phone")
            val id = c.string("confirmationId")
            if (calls[id]?.phone != phone || !callAnswered(id))
                invalid("confirmationCode", "wrong_phone_confirmation_code", "The call was not confirmed.")
            calls.remove(id)
            signIn(phone)
        },
        Route("PUT", "init/{}", auth = false) { c, (initId) ->
            devices[initId] = c.string("notificationToken")
            log("device $initId registered for push")
        },
        Route("POST", "users/phone/change") { c, _ ->
            val phone = c.string("phone")
            checkPhone(phone, "phone")
            if (backend.users.values.any { it.phone == phone && it !== c.me }) invalid("phone", "phone_already_used", "This phone is used by another account.")
            checkCode(phone, c.string("confirmationCode"))
            c.me.phone = phone
            c.me.json()
        },
    )
}

/** All state and the request dispatch. Every call runs under the lock of this object. */
internal class Backend(private val places: Places, stageMillis: Long) {
    val users = mutableMapOf<Int, UserRec>()
    private var nextUserId = 1
    private var nextCardId = 1
    private val payments = mutableMapOf<String, Payment>()
    var technicalWorkUntil: java.time.OffsetDateTime? = null
    val auth = Auth(this)
    val hub = Hub(this)
    val trips = Trips(this, places, stageMillis)

    fun newUser(phone: String) = UserRec(nextUserId++, phone).also { users[it.id] = it }

    fun dispatch(request: RecordedRequest): MockResponse {
        val call = Call(request)
        if (call.path == "connection/websocket") return MockResponse().withWebSocketUpgrade(hub.connection())
        return synchronized(this) {
            try {
                if (!call.path.startsWith("payment/checkout/")) technicalWorkUntil?.takeIf { it.isAfter(now()) }?.let {
                    return@synchronized jsonResponse(503, mapOf("retryAt" to it.json()))
                }
                val (route, match) = routes.firstNotNullOfOrNull { r -> r.regex.matchEntire(call.path)?.takeIf { r.method == request.method }?.let { r to it } }
                    ?: notFound("${request.method} /${call.path}")
                if (route.auth) call.user = request.getHeader("X-USER-AUTH-TOKEN")?.let { auth.tokens[it] }?.let { users[it] } ?: forbidden()
                when (val result = route.handle(call, match.groupValues.drop(1))) {
                    is MockResponse -> result
                    null, Unit -> MockResponse().setResponseCode(204)
                    else -> jsonResponse(200, result)
                }
            } catch (e: ApiError) {
                log("${request.method} ${call.path} -> ${e.code} ${e.detail}")
                e.response()
            }
        }
    }

    /** The signed-in user must be the one the path names. */
    private fun Call.self(id: String) = me.takeIf { it.id.toString() == id } ?: forbidden()

    private fun options(user: UserRec): List<Map<String, Any?>> {
        val lastDone = trips.of(user).lastOrNull { it.status == EXECUTED }
        val computed = mapOf(
            "APP_RATE_VIEW" to (false to null),
            "APP_SHARE_VIEW" to (false to null),
            "FLAG_USER_HAS_NEW_NOTIFICATIONS" to (user.notifications.any { !it.isRead } to null),
            "ENABLE_PAYMENT_CARD_FOR_TRIP" to (user.cards.isNotEmpty() to null),
            "FLAG_USER_HAS_SUCCESS_TRIP" to ((lastDone != null) to lastDone?.let { gson.toJsonTree(mapOf("tripCost" to it.totalCost)) }),
            "DISPLAY_PAYMENT_CARD_TUTORIAL" to (user.cards.isEmpty() to null),
        )
        return computed.map { (code, value) ->
            val (v, metadata) = user.options[code] ?: value
            mapOf("userOption" to code, "value" to v, "metadata" to metadata)
        }
    }

    private fun luhn(pan: String) = pan.length in 13..19 && pan.reversed().mapIndexed { i, ch ->
        (ch - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it }
    }.sum() % 10 == 0

    private fun checkoutPage(id: String, error: String?) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
        """<html><head><meta name="viewport" content="width=device-width"></head><body><h3>Add a payment card</h3>
        |${error?.let { "<p style=\"color:red\">$it</p>" }.orEmpty()}<form method="post" action="/payment/checkout/$id">
        |<input name="pan" inputmode="numeric" placeholder="Card number"><button name="action" value="pay">Save card</button>
        |<button name="action" value="cancel">Cancel</button></form></body></html>""".trimMargin()
    )

    private val routes: List<Route> = auth.routes + trips.routes + listOf(
        Route("GET", "system/health-check", auth = false) { _, _ -> emptyMap<String, Any>() },
        Route("GET", "users/{}") { c, (id) -> c.self(id).json() },
        Route("PUT", "users/{}") { c, (id) ->
            val user = c.self(id)
            c.stringOrNull("email")?.let {
                if (it.isNotEmpty() && !Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(it)) invalid("email", "invalid_email", "This value is not a valid email address.")
                user.email = it
            }
            c.stringOrNull("fullName")?.let { user.fullName = it }
            c.body.get("isPolicyAccepted")?.takeIf { it.isJsonPrimitive }?.let { user.policyAccepted = it.asBoolean }
            user.json()
        },
        Route("DELETE", "users/{}") { c, (id) ->
            val user = c.self(id)
            users.remove(user.id)
            auth.tokens.values.removeAll { it == user.id }
            trips.removeAll(user)
            log("user ${user.id} deleted")
        },
        Route("GET", "users/{}/ws") { c, (id) ->
            val user = c.self(id)
            val timestamp = System.currentTimeMillis() / 1000
            mapOf("userId" to user.id, "timestamp" to timestamp, "websocketToken" to auth.wsToken(user.id.toString(), timestamp.toString()))
        },
        Route("GET", "users/{}/options") { c, (id) -> options(c.self(id)) },
        Route("PUT", "users/{}/option") { c, (id) ->
            val user = c.self(id)
            val code = c.string("userOption").uppercase()
            if (options(user).none { it["userOption"] == code }) invalid("userOption", "unknown_option", "Unknown option $code.")
            user.options[code] = (c.body.get("value")?.asBoolean ?: false) to c.body.get("metadata")?.takeUnless { it.isJsonNull }
        },
        Route("GET", "users/{}/top-places/{}") { c, (id, limit) ->
            val user = c.self(id)
            val used = trips.of(user).flatMap { trips.route(it.request) }.map { places.match(it) }.groupingBy { it }.eachCount()
            (used.keys + user.favourites.mapNotNull { places.byId(it) }).distinct()
                .sortedWith(compareByDescending<Place> { it.id in user.favourites }.thenByDescending { used[it] ?: 0 })
                .take(limit.toInt()).map { it.autocomplete(user) }
        },
        Route("PATCH", "users/place/{}/attr") { c, (placeId) ->
            val place = placeId.toLongOrNull()?.let { places.byId(it) } ?: notFound("Place $placeId")
            if (c.body.get("isFavorite")?.asBoolean == true) c.me.favourites += place.id else c.me.favourites -= place.id
        },
        Route("GET", "geocoding") { c, _ ->
            val point = (c.query("lat")?.toDoubleOrNull() ?: 0.0) to (c.query("lng")?.toDoubleOrNull() ?: 0.0)
            if (regions.none { distanceKm(point, it.lat to it.lng) <= REGION_RADIUS_KM })
                invalid("location", "location_not_supported", "This location is not served.")
            val place = places.nearest(point)
            mapOf("name" to place.name, "locality" to place.locality, "coordinates" to mapOf("lat" to point.first, "lng" to point.second))
        },
        Route("GET", "places/{}") { _, (id) -> (id.toLongOrNull()?.let { places.byId(it) } ?: notFound("Place $id")).info() },
        Route("GET", "places") { c, _ ->
            val region = regions.find { it.id.toString() == c.request.getHeader("X-REGION-ID") } ?: regions.first()
            places.search(c.query("query").orEmpty(), region).take(c.int("limit", 20)).map { it.autocomplete(c.me) }
        },
        Route("GET", "preferences") { c, _ ->
            val lat = c.query("lat")?.toDoubleOrNull()
            val lng = c.query("lng")?.toDoubleOrNull()
            val nearest = if (lat != null && lng != null) regions.minBy { distanceKm(lat to lng, it.lat to it.lng) } else null
            val local = c.request.getHeader("X-LOCALE") in setOf("uk", "ru")
            mapOf("regions" to regions.map {
                mapOf("id" to it.id, "name" to if (local) it.localName else it.name, "lat" to it.lat, "lng" to it.lng, "isSelected" to (it === nearest))
            })
        },
        Route("GET", "payment-cards") { c, _ -> c.me.cards.map { it.json() } },
        Route("DELETE", "payment-cards/{}") { c, (id) -> if (!c.me.cards.removeIf { it.id.toString() == id }) notFound("Card $id") },
        Route("POST", "payment/minimal/initiate") { c, _ ->
            val payment = Payment(UUID.randomUUID().toString(), c.me.id).also { payments[it.id] = it }
            mapOf("redirect_url" to c.url.newBuilder().encodedPath("/payment/checkout/${payment.id}").query(null).build().toString())
        },
        Route("GET", "payment/checkout/{}", auth = false) { _, (id) -> checkoutPage(payments[id]?.id ?: notFound("Payment $id"), null) },
        Route("POST", "payment/checkout/{}", auth = false) { c, (id) ->
            val payment = payments[id] ?: notFound("Payment $id")
            val form = "http://form/?${c.text}".toHttpUrl()
            val pan = form.queryParameter("pan").orEmpty().filter(Char::isDigit)
            val cancel = form.queryParameter("action") == "cancel"
            if (!cancel && !luhn(pan)) checkoutPage(id, "The card number is not valid.")
            else {
                if (cancel) payment.canceled = true
                else users[payment.userId]?.cards?.add(Card(nextCardId++, pan.take(6) + "*".repeat(pan.length - 10) + pan.takeLast(4)).also { payment.cardId = it.id })
                // the app's WebView hands lanbetec: links to PaymentViewModel, which reads paymentId
                MockResponse().setResponseCode(302).setHeader("Location", "lanbetec://payment?paymentId=$id")
            }
        },
        Route("GET", "payment/status/{}") { c, (id) ->
            val payment = payments[id]?.takeIf { it.userId == c.me.id } ?: notFound("Payment $id")
            mapOf("cardExists" to (payment.cardId != null), "paymentCanceled" to payment.canceled, "cardId" to payment.cardId)
        },
    )
}
