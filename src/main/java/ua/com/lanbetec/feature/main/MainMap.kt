/*
 * Declares the shared map that fragments drive: its settings, camera moves, path and car markers,
 * the user's own location and the search animation. Callers watch camera activity through mapState
 * and watch location through myCoordinates and hasMyLocationAccess. They ask for location access
 * with requestMyLocation, which emits a LocationState. Fragments obtain an implementation through
 * the Fragment.mainMap extension, which reads it from the host activity.
 */
package ua.com.lanbetec.feature.main

import com.belrorix.reactiveviewmodel.core.property.State
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.common.utils.IStopAnimation
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.CarLocation

interface MainMap {

    fun setMapSettings(mapSettings: MapSettings)

    val mapState: Observable<MapState>
    val regionIfChange: State<PlaceInfo>

    fun determineLocationMessage(visible: Boolean)

    val myCoordinates: Observable<Coordinates>
    val hasMyLocationAccess: Observable<Boolean>
    val placeInfo: Single<PlaceInfo>

    fun showAddressMarkers()
    fun setMyLocationState(isVisible: Boolean)

    fun moveToMyLocation()
    fun followForMyLocation()
    fun disableMyLocation()

    fun updateMapBounds(points: List<Coordinates>)

    /**
     * Animation is off unless the caller asks for it.
     */
    fun drawPathMarkers(startPoint: PlaceInfo, endPoints: List<PlaceInfo>, isAnimate: Boolean = false)

    fun clearMap()

    /**
     * Zoom may be null; it defaults to DEFAULT_ZOOM_LEVEL (17).
     */
    fun moveTo(target: Coordinates, zoomLevel: Float? = DEFAULT_ZOOM_LEVEL, isAnimate: Boolean = false)

    fun requestMyLocation(): Single<LocationState>

    /**
     * The result is nullable, so callers must handle a null stream.
     */
    fun subscribeTargetPlaceInfo(): Observable<TargetPlaceInfo>?
    fun drawCar(carLocation: CarLocation)
    fun setAnimationListener(listener: IStopAnimation)
    fun startSearchAnimation()
    fun stopSearchAnimation()

}
