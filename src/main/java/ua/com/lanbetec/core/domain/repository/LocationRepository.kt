/*
 * Contract for place search and region lookup, all returned as RxJava Single values. Text search
 * yields autocomplete entries, and one of their ids can be turned into full place details.
 * Coordinates can give place details or the regions on offer there, with or without the locale.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.preferences.Region

interface LocationRepository {
    fun findPlaces(query: String): Single<List<AutoCompletePlaceInfo>>
    fun getPlaceInfo(placeId: String): Single<PlaceInfo>
    /**
     * An overload of the id-based lookup that resolves place details from coordinates instead.
     */
    fun getPlaceInfo(position: Coordinates): Single<PlaceInfo>
    fun getAvailableRegions(position: Coordinates): Single<List<Region>>
    fun getAvailableRegionsWithoutLocale(position: Coordinates): Single<List<Region>>
}
