/*
 * Exposes a stream of rotation readings as float values for subscribers.
 */
package ua.com.lanbetec.domain.sensor

import io.reactivex.rxjava3.core.Observable

interface Compass {

    fun requestRotationStream(): Observable<Float>
}
