/*
 * Publishes whether the device has at least one network with internet capability, on Wi-Fi,
 * cellular, VPN or (API 26+) Wi-Fi Aware. A ConnectivityManager callback keeps a set of currently
 * available networks. Each change emits whether that set is non-empty.
 */
package ua.com.lanbetec.data.remote.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.core.content.ContextCompat

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import ua.com.lanbetec.core.domain.provider.NetworkStateProvider

class NetworkStateService(connectivityManager: ConnectivityManager?) : NetworkStateProvider {

    companion object {
        fun create(context: Context) = NetworkStateService(ContextCompat.getSystemService(context, ConnectivityManager::class.java))
    }

    private val _isNetworkAvailable: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()
    override fun isNetworkAvailable(): Observable<Boolean> = _isNetworkAvailable

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // The set holds several handles at once. For example, with Wi-Fi and cellular both up it
        // has two entries; if Wi-Fi is lost, one remains and true is still emitted.
        private val networkSet = HashSet<Long>()
        override fun onAvailable(network: Network) {
            networkSet.add(network.networkHandle)
            _isNetworkAvailable.onNext(networkSet.isNotEmpty())
            super.onAvailable(network)
        }

        override fun onLost(network: Network) {
            networkSet.remove(network.networkHandle)
            _isNetworkAvailable.onNext(networkSet.isNotEmpty())
            super.onLost(network)
        }
    }

    /**
     * A network matches if it has internet capability and uses any one of the listed transports.
     */
    private val request: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE) }
        .build()

    init {
        // Seeds false before registering, so subscribers get a value at once. With a null manager
        // no callback is registered, so the value stays false.
        _isNetworkAvailable.onNext(false)
        connectivityManager?.registerNetworkCallback(request, callback)
    }

}
