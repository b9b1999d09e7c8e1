package ua.com.lanbetec.core.domain.provider

import io.reactivex.rxjava3.core.Observable
import java.io.IOException

interface NetworkConnectionStateProvider {

    fun getNetworkAvailableState(): Observable<Boolean>

    /**
     * Failures arrive as IOException items, on a stream separate from the availability Booleans.
     */
    fun getNetworkError(): Observable<IOException>

}
