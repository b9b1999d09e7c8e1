/*
 * Contract that exposes RxJava Observables, keyed by trip id, for trip status values and car
 * location info.
 */
package ua.com.lanbetec.core.data.remote.ws

import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.domain.entity.trip.CarLocationInfo
import ua.com.lanbetec.core.domain.entity.trip.TripStatus

interface LanbetecWebSocketClient {
  fun subscribeTripStatusChanges(tripId: Int): Observable<TripStatus>
  fun subscribeTripCarLocation(tripId: Int): Observable<CarLocationInfo>
}
