// Stand-in for the centrifuge Java client (org.coindirect fork, not served by Maven Central): written from the
// calls in LanbetecWebSocketClientImpl; speaks the Centrifugo v1 JSON protocol of the local server in stubs/server.
package org.coindirect.centrifuge.java

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.coindirect.centrifuge.java.config.ReconnectConfig
import org.coindirect.centrifuge.java.credentials.Token
import org.coindirect.centrifuge.java.credentials.User
import org.coindirect.centrifuge.java.listener.ConnectionListener
import org.coindirect.centrifuge.java.listener.DataMessageListener
import org.coindirect.centrifuge.java.message.DataMessage
import org.coindirect.centrifuge.java.subscription.SubscriptionRequest
import org.coindirect.centrifuge.java.subscription.UnsubscribeRequest
import java.util.UUID

/**
 * One client connection. Commands go out as a JSON array of {"uid","method","params"}; replies and publications
 * come back as objects (or arrays of them) with "method" and "body". A publication is
 * {"method":"message","body":{"channel":..,"data":{..}}}.
 */
class Centrifugo private constructor(private val url: String, private val token: Token, private val user: User) {

    class Builder(private val url: String) {
        private var token: Token? = null
        private var user: User? = null

        /** Reconnecting is not done by this stand-in; the app turns it off with null anyway. */
        fun setReconnectConfig(config: ReconnectConfig?) = this
        fun setToken(token: Token) = apply { this.token = token }
        fun setUser(user: User) = apply { this.user = user }
        fun build() = Centrifugo(url, requireNotNull(token) { "token" }, requireNotNull(user) { "user" })
    }

    @Volatile private var connectionListener: ConnectionListener? = null
    @Volatile private var dataMessageListener: DataMessageListener? = null
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var closedLocally = false

    fun setConnectionListener(listener: ConnectionListener?) {
        connectionListener = listener
    }

    fun setDataMessageListener(listener: DataMessageListener?) {
        dataMessageListener = listener
    }

    fun connect() {
        closedLocally = false
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connectionListener?.onWebSocketOpen()
                send("connect", JsonObject().apply {
                    addProperty("user", user.userId)
                    addProperty("timestamp", token.tokenTimestamp)
                    addProperty("token", token.token)
                    user.info?.let { addProperty("info", it) }
                })
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val json = JsonParser.parseString(text)
                (if (json.isJsonArray) json.asJsonArray.map { it.asJsonObject } else listOf(json.asJsonObject))
                    .forEach(::onReply)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
                closed(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                closed(-1, t.message ?: t.toString())
            }
        })
    }

    fun disconnect() {
        closedLocally = true
        webSocket?.close(1000, "client disconnect")
        webSocket = null
        connectionListener?.onDisconnected(1000, "client disconnect", false)
    }

    fun subscribe(request: SubscriptionRequest) {
        send("subscribe", JsonObject().apply { addProperty("channel", request.channel) })
    }

    fun unsubscribe(request: UnsubscribeRequest) {
        send("unsubscribe", JsonObject().apply { addProperty("channel", request.channel) })
    }

    private fun send(method: String, params: JsonObject) {
        val command = JsonObject().apply {
            addProperty("uid", UUID.randomUUID().toString())
            addProperty("method", method)
            add("params", params)
        }
        webSocket?.send(JsonArray().apply { add(command) }.toString())
    }

    private fun onReply(reply: JsonObject) {
        val body = reply.get("body")?.takeIf { it.isJsonObject }?.asJsonObject
        when (reply.get("method")?.asString) {
            "connect" -> body?.get("client")?.asString?.let { connectionListener?.onConnected(it) }
            "disconnect" -> {
                webSocket?.close(1000, null)
                closed(1000, body?.get("reason")?.asString ?: "disconnect")
            }
            "message" -> {
                val channel = body?.get("channel")?.asString ?: return
                val data = body.get("data")?.takeUnless { it.isJsonNull }
                dataMessageListener?.onNewDataMessage(
                    DataMessage(channel, if (data?.isJsonPrimitive == true) data.asString else data?.toString())
                )
            }
            // replies to subscribe, unsubscribe and ping carry nothing the callers use
        }
    }

    private fun closed(code: Int, reason: String) {
        if (closedLocally) return
        closedLocally = true
        webSocket = null
        connectionListener?.onDisconnected(code, reason, true)
    }

    private companion object {
        val client = OkHttpClient()
    }
}
