/*
 * Streams trip status and car location updates from a Centrifugo WebSocket as RxJava observables.
 * Connection data for the current user is fetched from the user API, and one client is connected
 * and shared by every channel while any subscriber remains. All incoming data messages go into one
 * subject. Each channel stream filters that subject by channel name and parses the data with Gson.
 * Channel streams are cached so concurrent subscribers share a single server subscription, and the
 * cache is cleared when the connection ends.
 */
package ua.com.lanbetec.data.remote.ws

import android.util.Log

import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

import org.coindirect.centrifuge.java.Centrifugo
import org.coindirect.centrifuge.java.credentials.Token
import org.coindirect.centrifuge.java.credentials.User
import org.coindirect.centrifuge.java.listener.ConnectionListener
import org.coindirect.centrifuge.java.message.DataMessage
import org.coindirect.centrifuge.java.subscription.SubscriptionRequest
import org.coindirect.centrifuge.java.subscription.UnsubscribeRequest

import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecUserApi
import ua.com.lanbetec.core.data.remote.api.entity.user.WebSocketConnectionData
import ua.com.lanbetec.core.data.remote.ws.LanbetecWebSocketClient
import ua.com.lanbetec.core.domain.entity.trip.CarLocationInfo
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.TripStatus

class LanbetecWebSocketClientImpl(
    private val serverAddress: String,
    private val userApi: LanbetecUserApi,
    private val authDataHolder: AuthDataHolder,
    private val gson: Gson,
) : LanbetecWebSocketClient {

    /**
     * Shared per-channel streams keyed by channel name. Each entry removes itself when its stream
     * terminates or loses its last subscriber.
     */
    private val channelObservables = ConcurrentHashMap<String, Observable<out Any>>()

    /**
     * Hub for data messages from the current client. Messages arriving for a channel with no
     * subscriber are dropped.
     */
    private val wsDataMessageObservable = PublishSubject.create<DataMessage>()

    /**
     * Defer fetches connection data on each connection attempt, not at construction.
     * replay(1).refCount() connects on the first subscriber, hands the connected client to later
     * ones, and disconnects after the last one leaves. doFinally clears the cache so a new
     * connection builds fresh channel streams.
     */
    private val wsConnectionObservable = Single.defer(::getWsConnectionInfo)
        .flatMapObservable(::connectToWs)
        .doOnNext { it.setDataMessageListener(wsDataMessageObservable::onNext) }
        .doFinally { channelObservables.clear() }
        .replay(1).refCount()

    override fun subscribeTripStatusChanges(tripId: Int): Observable<TripStatus> =
        subscribe<TripStatus>("trip.state_changed_$tripId")
            .map {
                // Rebuilds the immutable status so paymentDetails comes from the trip's top-level
                // payment fields; a null card id becomes -1.
                it.copy(
                    trip = it.trip.copy(
                        params = it.trip.params.copy(
                            paymentDetails = PaymentDetails(it.trip.paymentType, it.trip.paymentCardId ?: -1)
                        )
                    )
                )
            }

    override fun subscribeTripCarLocation(tripId: Int): Observable<CarLocationInfo> =
        subscribe<CarLocationInfo>("trip.car_location_$tripId")

    private inline fun <reified T : Any> subscribe(channelName: String) =
        subscribe(channelName, T::class)

    /**
     * The cache holds Observable<out Any>, so the result is cast back to the requested type; a
     * payload parsed as another class would fail the cast.
     */
    private fun <T : Any> subscribe(channelName: String, kClass: KClass<T>): Observable<T> =
        wsConnectionObservable.switchMap { wsClient ->
            var observable = channelObservables[channelName]
            if (observable == null) {
                observable = createSubscriberObservable(wsClient, channelName, kClass)
                    .doFinally { channelObservables.remove(channelName) }
                    .share() // creates publish ref count
                // putIfAbsent settles a race between threads. If another stream was stored first,
                // it is used and this one is never subscribed, so no second server subscription is
                // sent.
                observable = channelObservables.putIfAbsent(channelName, observable) ?: observable
            }
            observable
        }.cast(kClass.java)

    private fun <T : Any> createSubscriberObservable(
        wsClient: Centrifugo,
        channelName: String,
        kClass: KClass<T>
    ): Observable<T> =
        wsDataMessageObservable
            .filter { it.channel == channelName && it.data != null }
            .map { it.data.let { data -> gson.fromJson(data, kClass.java) } }
            .doOnSubscribe { wsClient.subscribe(SubscriptionRequest(channelName)) }
            .doFinally { wsClient.unsubscribe(UnsubscribeRequest(channelName)) }

    private fun getWsConnectionInfo() = userApi.getWebSocketConnectionInfo(authDataHolder.userId)

    private fun connectToWs(wscInfo: WebSocketConnectionData) =
        Observable.ambArray(Observable.create<Centrifugo> { emitter ->
            val wsClient = Centrifugo.Builder(serverAddress)
                .setReconnectConfig(null) // remove auto reconnect stategy
                .setToken(Token(wscInfo.websocketToken, wscInfo.timestamp.toString()))
                .setUser(User(wscInfo.userId.toString(), null))
                .build()

            wsClient.setConnectionListener(object : ConnectionListener {
                override fun onConnected(clientId: String) {
                    Log.d(TAG, "onConnected: clientId=$clientId")
                    // The client is emitted only after the server confirms the connection, so
                    // channel subscriptions are never sent on an unconnected client.
                    emitter.onNext(wsClient)
                }

                override fun onDisconnected(code: Int, reason: String, remote: Boolean) {
                    Log.d(TAG, "onDisconnected: code=$code, reason=$reason, remote=$remote")
                    // Only server-initiated disconnects fail the stream, which ends the connection
                    // for every channel. The local disconnect in the cancel action emits nothing.
                    if (remote) emitter.onError(Exception(reason))
                }

                override fun onWebSocketOpen() {
                    Log.d(TAG, "onWebSocketOpen")
                }
            })
            wsClient.connect()

            // Listeners are detached before disconnecting, so no callbacks reach the disposed
            // emitter or the shared subject.
            emitter.setCancellable {
                wsClient.setDataMessageListener(null)
                wsClient.setConnectionListener(null)
                wsClient.disconnect()
            }
        })

    companion object {
        private const val TAG = "CentrifugoWebSocketClient"
    }
}
