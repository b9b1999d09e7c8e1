/*
 * Reports whether the network is available through an Observable of Boolean values.
 */
package ua.com.lanbetec.core.domain.provider

import io.reactivex.rxjava3.core.Observable

interface NetworkStateProvider {

    fun isNetworkAvailable(): Observable<Boolean>
}
