/*
 * Exposes network availability as a Boolean stream and network failures as a stream of IOException
 * values.
 */
package ua.com.lanbetec.core.domain.provider

import io.reactivex.rxjava3.core.Observable
import java.io.IOException

interface NetworkConnectionStateProvider {

    val networkAvailableState: Observable<Boolean>

    val networkError: Observable<IOException>

}
