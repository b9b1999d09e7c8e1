// Stand-in for the app's backend (stubs/server): taxi providers, estimates, trips and their progress, votes,
// notifications, and the Centrifugo v1 hub that publishes trip status and car position on the WebSocket.
package ua.com.lanbetec.stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

// TripStatusType values as the app reads them
internal const val PRE_ORDER = 1
internal const val CAR_SEARCH = 5
internal const val CAR_FOUND = 10
internal const val RUNNING = 15
internal const val CANCELED = 20
internal const val EXECUTED = 25
private val ACTIVE = setOf(PRE_ORDER, CAR_SEARCH, CAR_FOUND, RUNNING)

internal class Provider(val id: Int, val name: String, val slug: String, val baseFare: Double, val perKm: Double, val availability: Int,
                        val standbySeconds: Long, val exactPrice: Boolean, val phone: String)

private val providers = listOf(
    Provider(1, "Sonic Taxi", "sonic", 45.0, 12.0, 96, 180, true, "+380441110001"),
    Provider(2, "Bee Cab", "beecab", 35.0, 14.5, 90, 300, false, "+380441110002"),
    Provider(3, "City Line", "cityline", 55.0, 10.0, 84, 240, true, "+380441110003"),
)

/** Price factor and the points of availability lost, per car type. */
private val carTypes = mapOf("standart" to (1.0 to 0), "wagon" to (1.25 to 5), "minibus" to (1.6 to 12), "premium" to (2.1 to 18))
/** The trip options (services) the app offers; their codes are the option views' tags in dialog_bs_set_options. */
private val optionCodes = setOf("ac", "animal", "baggage", "courier")
private val cars = mapOf("standart" to "Skoda Octavia", "wagon" to "Skoda Octavia Combi", "minibus" to "Mercedes-Benz Vito", "premium" to "Mercedes-Benz E-Class")
private val colors = listOf("white", "black", "silver", "blue", "red")

internal class Notification(val id: Int, val tripId: Int, val title: String, val message: String) {
    val createdAt = now()
    var isRead = false
    var used = false
    fun json() = mapOf("id" to id, "createdAt" to createdAt.json(), "title" to title, "message" to message, "isRead" to isRead)
}

internal class Vote(val tripId: Int, val userId: Int, var value: Int, var comment: String?) {
    var createdAt: OffsetDateTime = now()
}

internal class TripRec(val id: Int, val userId: Int, val provider: Provider, val request: JsonObject, val baseCost: Double) {
    val createdAt = now()
    var status = CAR_SEARCH
    var since = System.currentTimeMillis()
    var startSearchingCarAt: OffsetDateTime? = null
    var arriveAt: OffsetDateTime? = null
    var carStart: Pair<Double, Double>? = null
    var cancellationReason: Int? = null
    var vote: Vote? = null
    var deleted = false
    val carType get() = request.get("carType")?.asString ?: "standart"
    val totalCost get() = baseCost + (request.get("additionalCost")?.asInt ?: 0)
    private val payment get() = request.getAsJsonObject("paymentDetails")
    val paymentType get() = payment?.get("paymentType")?.asString ?: "CASH"
    val paymentCardId get() = payment?.let { it.get("paymentCardId") ?: it.get("cardId") }?.takeUnless { it.isJsonNull }?.asInt
}

internal class Trips(private val backend: Backend, private val places: Places, private val stageMillis: Long) {
    private val all = mutableListOf<TripRec>()
    var priceRise = 0.0
    var blockedByProvider = false
    var blockedUntil: OffsetDateTime? = null
    private var nextNotificationId = 1

    fun of(user: UserRec) = all.filter { it.userId == user.id }
    fun byId(id: Int) = all.find { it.id == id }
    fun find(id: Int) = byId(id) ?: notFound("Trip $id")
    private fun Call.trip(id: String) = id.toIntOrNull()?.let(::byId)?.takeIf { it.userId == me.id } ?: notFound("Trip $id")
    fun removeAll(user: UserRec) = all.removeAll { it.userId == user.id }

    fun route(params: JsonObject): List<JsonObject> = params.getAsJsonArray("route")?.map { it.asJsonObject }.orEmpty()
    private fun point(p: JsonObject) = p.getAsJsonObject("coordinates").let { it.get("lat").asDouble to it.get("lng").asDouble }

    /** Checks trip params as the app sends them (TripParamsDtoIn) and gives the route's points. */
    private fun validate(params: JsonObject, user: UserRec): List<Pair<Double, Double>> {
        val route = route(params)
        if (route.size < 2) invalid("route", "route_too_short", "A trip needs a start and at least one destination.")
        val points = route.map { p -> runCatching { point(p) }.getOrElse { invalid("route", "coordinates_required", "Each route point needs coordinates.") } }
        if (points.any { pt -> regions.none { distanceKm(pt, it.lat to it.lng) <= REGION_RADIUS_KM } })
            invalid("route", "location_not_supported", "This location is not served.")
        checkPhone(params.get("userPhone")?.asString.orEmpty(), "userPhone")
        val carType = params.get("carType")?.asString ?: "standart"
        if (carType !in carTypes) invalid("carType", "unknown_car_type", "Unknown car type $carType.")
        params.getAsJsonArray("options")?.map { it.asString }?.firstOrNull { it !in optionCodes }
            ?.let { invalid("options", "unknown_option", "Unknown option $it.") }
        params.get("reservedAt")?.takeUnless { it.isJsonNull }?.let {
            if (parseDate(it.asString).isBefore(now().minusMinutes(1))) invalid("reservedAt", "reserved_at_in_past", "The time has passed.")
        }
        val payment = params.getAsJsonObject("paymentDetails")
        if (payment?.get("paymentType")?.asString == "PAYMENT_CARD") {
            val cardId = (payment.get("paymentCardId") ?: payment.get("cardId"))?.takeUnless { it.isJsonNull }?.asInt
            if (user.cards.none { it.id == cardId }) invalid("paymentDetails.paymentCardId", "payment_card_not_found", "The payment card is not found.")
        }
        return points
    }

    private fun lengthKm(points: List<Pair<Double, Double>>) = points.zipWithNext { a, b -> distanceKm(a, b) }.sum()

    /** The provider's fare for the route: base fare plus a rate per road km (1.3 x straight distance), times the car type's factor, plus 15 per option. */
    private fun cost(provider: Provider, params: JsonObject, points: List<Pair<Double, Double>>): Double {
        val factor = carTypes.getValue(params.get("carType")?.asString ?: "standart").first
        val options = params.getAsJsonArray("options")?.size() ?: 0
        return ((provider.baseFare + provider.perKm * lengthKm(points) * 1.3) * factor + 15 * options + priceRise).roundToInt().toDouble()
    }

    private fun Provider.json(): Map<String, Any?> {
        val votes = all.mapNotNull { t -> t.vote?.takeIf { t.provider === this } }
        return mapOf(
            "id" to id, "name" to name, "slug" to slug, "contactPhone" to phone,
            "rating" to votes.takeIf { it.isNotEmpty() }?.let { v -> mapOf("rate" to v.map { it.value }.average(), "numVotes" to v.size) },
            "additionalData" to mapOf("carStandbyTime" to standbySeconds, "isExactPrice" to exactPrice),
        )
    }

    private fun voteJson(trip: TripRec, vote: Vote) = mapOf(
        "id" to trip.id, "value" to vote.value.toString(), "createdAt" to vote.createdAt.json(), "comment" to vote.comment,
        "userName" to (backend.users[vote.userId]?.fullName?.takeIf { it.isNotBlank() } ?: "Passenger"),
    )

    fun json(t: TripRec) = mapOf(
        "id" to t.id, "baseCost" to t.baseCost, "currencySign" to "₴", "createdAt" to t.createdAt.json(),
        "vehicle" to t.carStart?.let {
            mapOf("numberPlate" to "AA%04dKA".format(t.id * 7919 % 10000), "makeAndModel" to cars[t.carType], "color" to colors[t.id % colors.size])
        },
        "driverPhone" to t.carStart?.let { "+38050%07d".format(t.id * 104729 % 10000000) },
        "status" to t.status.toString(), "taxiProvider" to t.provider.json(), "arriveAt" to t.arriveAt?.json(),
        "startSearchingCarAt" to t.startSearchingCarAt?.json(), "state" to mapOf("canCancel" to (t.status in PRE_ORDER..CAR_FOUND)),
        "paymentType" to t.paymentType, "paymentCardId" to t.paymentCardId, "carStandByTime" to t.provider.standbySeconds,
        "options" to mapOf("updateCostAllowed" to (t.status == CAR_SEARCH)), "vote" to t.vote?.let { voteJson(t, it) },
        "cancellationReason" to t.cancellationReason?.let { mapOf("cancellationReason" to it) }, "request" to t.request,
    )

    private fun publishStatus(t: TripRec, message: String) =
        backend.hub.publish("trip.state_changed_${t.id}", mapOf("tripId" to t.id, "status" to t.status.toString(), "message" to message, "trip" to json(t)))

    private fun setStatus(t: TripRec, status: Int, message: String) {
        t.status = status
        t.since = System.currentTimeMillis()
        log("trip ${t.id}: $message")
        publishStatus(t, message)
        if (status == CAR_FOUND || status == RUNNING) publishCar(t)
        if (status == EXECUTED || status == CANCELED) backend.users[t.userId]?.let { user ->
            val to = route(t.request).lastOrNull()?.get("name")?.asString.orEmpty()
            user.notifications += Notification(nextNotificationId++, t.id, message, "Trip #${t.id} to $to: ${t.totalCost.roundToInt()} ₴")
        }
    }

    /** The next status, as the provider reports it: search -> car found -> running -> done. */
    fun advance(t: TripRec) {
        when (t.status) {
            PRE_ORDER -> {
                t.startSearchingCarAt = now()
                setStatus(t, CAR_SEARCH, "Searching for a car")
            }
            CAR_SEARCH -> {
                val start = point(route(t.request).first())
                t.carStart = start.first + 0.008 to start.second + 0.011
                t.arriveAt = now().plusSeconds(if (stageMillis > 0) stageMillis / 1000 else 180)
                setStatus(t, CAR_FOUND, "Car found: ${cars[t.carType]}")
            }
            CAR_FOUND -> setStatus(t, RUNNING, "The trip has started")
            RUNNING -> setStatus(t, EXECUTED, "The trip is over")
            else -> invalid("status", "trip_finished", "The trip is already over.")
        }
    }

    /** Cancels the trip for [reason], as the user or the provider (no car found, a payment problem) does. */
    fun cancel(t: TripRec, reason: Int) {
        t.cancellationReason = reason
        setStatus(t, CANCELED, "The trip was canceled")
    }

    /** The provider takes the found car off the trip, and the search goes on. */
    fun dropCar(t: TripRec) {
        if (t.status != CAR_FOUND) invalid("status", "no_car_found", "No car is on its way.")
        setStatus(t, CAR_SEARCH, "The car was canceled, searching again")
    }

    /** Moves trips on by the clock: a pre-order starts its search 15 minutes ahead, other stages last stageMillis. */
    fun tick() {
        val millis = System.currentTimeMillis()
        all.filter { it.status in ACTIVE }.forEach { t ->
            when {
                t.status == PRE_ORDER -> t.request.get("reservedAt")?.let { if (!parseDate(it.asString).minusMinutes(15).isAfter(now())) advance(t) }
                millis - t.since >= stageMillis -> advance(t)
                t.status != CAR_SEARCH -> publishCar(t)
            }
        }
    }

    /** The car's place on its path (to the pick-up, then along the route) by the share of the stage gone by. */
    private fun publishCar(t: TripRec) {
        val path = if (t.status == CAR_FOUND) listOf(t.carStart!!, point(route(t.request).first())) else route(t.request).map(::point)
        val share = if (stageMillis > 0) ((System.currentTimeMillis() - t.since).toDouble() / stageMillis).coerceIn(0.0, 1.0) else 0.0
        var left = lengthKm(path) * share
        var at = path.first()
        var heading = path[1]
        for ((a, b) in path.zipWithNext()) {
            val d = distanceKm(a, b)
            heading = b
            if (left <= d) {
                val f = if (d == 0.0) 0.0 else left / d
                at = a.first + (b.first - a.first) * f to a.second + (b.second - a.second) * f
                break
            }
            left -= d
            at = b
        }
        val r = Math.PI / 180
        val bearing = Math.toDegrees(atan2(sin((heading.second - at.second) * r) * cos(heading.first * r),
            cos(at.first * r) * sin(heading.first * r) - sin(at.first * r) * cos(heading.first * r) * cos((heading.second - at.second) * r)))
        val speed = if (stageMillis > 0 && share < 1) lengthKm(path) / (stageMillis / 3_600_000.0) else 0.0
        backend.hub.publish("trip.car_location_${t.id}", mapOf("tripId" to t.id, "location" to mapOf(
            "lat" to at.first, "lng" to at.second, "bearing" to ((bearing + 360) % 360).roundToInt(), "speed" to speed.roundToInt())))
    }

    val routes = listOf(
        Route("PUT", "trips/estimate") { c, _ ->
            val points = validate(c.body, c.me)
            val penalty = carTypes.getValue(c.body.get("carType")?.asString ?: "standart").second
            providers.map {
                mapOf("taxiProvider" to it.json(), "cost" to cost(it, c.body, points), "currencySign" to "₴",
                    "percentage" to it.availability - penalty, "isExactPrice" to it.exactPrice)
            }
        },
        Route("PUT", "trips/compare") { c, _ ->
            val params = c.body.getAsJsonObject("trip") ?: invalid("trip", "required", "trip is required")
            val provider = providers.find { it.id == c.body.get("taxiProviderId")?.asInt } ?: invalid("taxiProviderId", "unknown_provider", "Unknown taxi provider.")
            val cost = cost(provider, params, validate(params, c.me))
            mapOf("isPriceChanged" to (abs(cost - (c.body.get("baseCost")?.asDouble ?: 0.0)) >= 0.5), "baseCost" to cost,
                "additionalCost" to (params.get("additionalCost")?.asInt ?: 0))
        },
        Route("POST", "trips") { c, _ ->
            val params = c.body.getAsJsonObject("trip")?.deepCopy() ?: invalid("trip", "required", "trip is required")
            val provider = providers.find { it.id == c.body.get("taxiProviderId")?.asInt } ?: invalid("taxiProviderId", "unknown_provider", "Unknown taxi provider.")
            val points = validate(params, c.me)
            if (of(c.me).any { it.status == CAR_SEARCH }) invalid("", "car_search_for_trip_in_progress", "A car is already being searched for you.")
            if (blockedByProvider) invalid("", "phone_in_taxi_provider_blacklist", "${provider.name} has blocked your phone.")
            blockedUntil?.let { invalid("", "user_in_black_list", "You are blocked.", data = mapOf("untilAt" to it.json())) }
            val trip = TripRec((all.maxOfOrNull { it.id } ?: 0) + 1, c.me.id, provider, params, cost(provider, params, points))
            val reservedAt = params.get("reservedAt")?.takeUnless { it.isJsonNull }?.let { parseDate(it.asString) }
            if (reservedAt != null && reservedAt.isAfter(now().plusMinutes(20))) trip.status = PRE_ORDER else trip.startSearchingCarAt = now()
            all += trip
            log("trip ${trip.id} created for user ${c.me.id}: ${provider.name}, ${trip.baseCost} ₴")
            json(trip)
        },
        Route("GET", "trips/current") { c, _ -> of(c.me).filter { it.status in ACTIVE }.map(::json) },
        Route("GET", "trips") { c, _ ->
            if (c.query("userId") != c.me.id.toString()) forbidden()
            of(c.me).filter { it.status !in ACTIVE && !it.deleted }.sortedByDescending { it.id }.page(c.int("page", 1), c.int("perPage", 20)).map(::json)
        },
        Route("GET", "trips/{}") { c, (id) -> json(c.trip(id)) },
        Route("PUT", "trips/{}/cancel") { c, (id) ->
            val trip = c.trip(id)
            val reason = c.body.get("tripCancellationReason")?.asInt
            if (reason == null || reason !in 0..10) invalid("tripCancellationReason", "invalid_reason", "Unknown cancellation reason.")
            if (trip.status !in PRE_ORDER..CAR_FOUND) invalid("status", "trip_cannot_be_canceled", "The trip can no longer be canceled.")
            cancel(trip, reason)
        },
        Route("DELETE", "trips/{}") { c, (id) ->
            val trip = c.trip(id)
            if (trip.status in ACTIVE) invalid("status", "trip_in_progress", "A trip in progress can't be deleted.")
            trip.deleted = true
        },
        Route("PUT", "trips/{}/cost/additional/{}") { c, (id, additional) ->
            val trip = c.trip(id)
            if (trip.status != CAR_SEARCH) invalid("additionalCost", "cost_change_not_allowed", "The cost can only change while a car is searched.")
            val amount = additional.toIntOrNull()?.takeIf { it >= 0 } ?: invalid("additionalCost", "invalid_cost", "The additional cost must not be negative.")
            trip.request.addProperty("additionalCost", amount)
            publishStatus(trip, "The cost was changed")
            json(trip)
        },
        Route("GET", "trips/{}/external-sync") { c, (id) -> c.trip(id).let { publishStatus(it, "Synchronized with ${it.provider.name}") } },
        Route("GET", "trips/{}/costHint") { c, (id) ->
            val trip = c.trip(id)
            // 10% of the fare more for each started minute of search, in steps of 5
            val minutes = (System.currentTimeMillis() - trip.since) / 60_000 + 1
            val hint = (ceil(trip.baseCost * 0.1 * minutes / 5) * 5).toInt()
            mapOf("baseCost" to trip.baseCost, "additionalCost" to maxOf(hint, trip.request.get("additionalCost")?.asInt ?: 0))
        },
        Route("GET", "votes") { c, _ ->
            val provider = c.query("taxiProviderId")?.toIntOrNull()
            all.filter { it.provider.id == provider && it.vote != null }.sortedByDescending { it.vote!!.createdAt }
                .page(c.int("page", 1), c.int("perPage", 20)).map { voteJson(it, it.vote!!) }
        },
        Route("POST", "votes") { c, _ ->
            val trip = c.trip(c.string("tripId"))
            if (trip.status != EXECUTED) invalid("tripId", "trip_not_executed", "Only a finished trip can be rated.")
            if (trip.vote != null) invalid("tripId", "vote_exists", "This trip is rated already.")
            trip.vote = Vote(trip.id, c.me.id, voteValue(c), c.stringOrNull("comment"))
        },
        // A trip has one vote, and the vote's id is its trip's id
        Route("PUT", "votes/{}") { c, (id) ->
            val vote = c.trip(id).vote ?: notFound("Vote $id")
            vote.value = voteValue(c)
            vote.comment = c.stringOrNull("comment")
            vote.createdAt = now()
        },
        Route("GET", "notifications") { c, _ ->
            if (c.query("userId") != c.me.id.toString()) forbidden()
            c.me.notifications.reversed().page(c.int("page", 1), c.int("perPage", 20)).map { it.json() }
        },
        Route("PUT", "notifications/mark-as-read") { c, _ -> c.me.notifications.forEach { it.isRead = true } },
        Route("POST", "users/{}/last-notification") { c, (id) ->
            if (id != c.me.id.toString()) forbidden()
            c.me.notifications.lastOrNull { !it.used && byId(it.tripId) != null }?.let { mapOf("id" to it.id, "trip" to json(find(it.tripId))) }
        },
        Route("PUT", "users/{}/notifications/cancel") { c, (id) ->
            if (id != c.me.id.toString()) forbidden()
            c.me.notifications.forEach { it.used = true }
        },
    )

    private fun voteValue(c: Call) = c.body.get("value")?.asInt?.takeIf { it in 1..5 } ?: invalid("value", "invalid_vote", "The rating must be from 1 to 5.")
}

/**
 * The Centrifugo v1 side: commands come as a JSON array (or one object) of {"uid","method","params"}; connect needs
 * the token users/{id}/ws gave; a user may subscribe to the channels of their own trips; publications go out as
 * {"method":"message","body":{"uid","channel","data"}}.
 */
internal class Hub(private val backend: Backend) {
    private class Client(val socket: WebSocket) {
        var userId: Int? = null
        val channels = mutableSetOf<String>()
    }

    private val clients = CopyOnWriteArrayList<Client>()

    fun connection(): WebSocketListener = object : WebSocketListener() {
        private var client: Client? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            client = Client(webSocket).also { clients += it }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = runCatching { JsonParser.parseString(text) }.getOrNull() ?: return
            val commands = if (json.isJsonArray) json.asJsonArray.map { it.asJsonObject } else listOf(json.asJsonObject)
            synchronized(backend) { commands.forEach { handle(client!!, it) } }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            clients.remove(client)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            clients.remove(client)
        }
    }

    private fun send(client: Client, message: Map<String, Any?>) = client.socket.send(gson.toJson(message))

    private fun handle(client: Client, command: JsonObject) {
        val method = command.get("method")?.asString
        val params = command.getAsJsonObject("params") ?: JsonObject()
        fun reply(body: Any?, error: String? = null) = send(client, mapOf("uid" to command.get("uid")?.asString, "method" to method, "body" to body, "error" to error))
        val channel = params.get("channel")?.asString.orEmpty()
        if (method != "connect" && client.userId == null) return disconnect(client, "not connected")
        when (method) {
            "connect" -> {
                val user = params.get("user")?.asString.orEmpty()
                val token = backend.auth.wsToken(user, params.get("timestamp")?.asString.orEmpty())
                if (params.get("token")?.asString != token || user.toIntOrNull()?.let { backend.users[it] } == null) return disconnect(client, "invalid token")
                client.userId = user.toInt()
                reply(mapOf("client" to UUID.randomUUID().toString()))
            }
            "subscribe" -> {
                val trip = channel.substringAfterLast('_').toIntOrNull()?.let(backend.trips::byId)
                // A connected client may subscribe here only to the two trip channels of a trip it
                // owns, and is otherwise answered "permission denied"; Centrifugo v1 itself lets
                // any connected client subscribe to a channel whose name has no $ (private) or #
                // (user boundary) mark, so this stub refuses subscriptions that Centrifugo v1
                // would accept.
                val allowed = (channel.startsWith("trip.state_changed_") || channel.startsWith("trip.car_location_")) && trip?.userId == client.userId
                if (allowed) client.channels += channel
                reply(mapOf("channel" to channel, "status" to allowed), if (allowed) null else "permission denied")
            }
            "unsubscribe" -> {
                client.channels -= channel
                reply(mapOf("channel" to channel, "status" to true))
            }
            "ping" -> reply(emptyMap<String, Any>())
            else -> reply(null, "method not found")
        }
    }

    private fun disconnect(client: Client, reason: String) {
        send(client, mapOf("method" to "disconnect", "body" to mapOf("reason" to reason, "reconnect" to false)))
        client.socket.close(1000, reason)
        clients -= client
    }

    fun subscribed(channel: String) = clients.any { channel in it.channels }

    fun publish(channel: String, data: Any) {
        val message = mapOf("method" to "message", "body" to mapOf("uid" to UUID.randomUUID().toString(), "channel" to channel, "data" to data))
        clients.filter { channel in it.channels }.forEach { send(it, message) }
    }
}
