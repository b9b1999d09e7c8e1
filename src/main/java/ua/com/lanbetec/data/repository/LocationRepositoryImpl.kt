/*
 * Looks up places and regions through two remote APIs and returns RxJava Singles. Reverse lookup
 * by coordinates keeps the last successful answer in a one-entry cache keyed by the exact point.
 * It also rejects results whose name is an unnamed road. Lookups by point or by id turn the API's
 * location-not-supported error into a domain exception. Region requests send zero coordinates as
 * absent, and one variant switches the default locale for the length of the request.
 */
package ua.com.lanbetec.data.repository

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.data.remote.api.LanbetecPlacesApi
import ua.com.lanbetec.core.data.remote.api.LanbetecPreferencesApi
import ua.com.lanbetec.core.data.remote.api.entity.common.ApiError
import ua.com.lanbetec.core.data.remote.api.exception.hasApiError
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.entity.location.Coordinates
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.exception.LocationNotSupportedException
import ua.com.lanbetec.core.domain.exception.UnnamedRoadException
import ua.com.lanbetec.core.domain.repository.LocationRepository
import java.util.Locale

/**
 * Compared against the lowercased place name, so "Unnamed Road" and "UNNAMED ROAD" both match.
 */
private const val UNNAMED_ROAD = "unnamed road"

class LocationRepositoryImpl(
    private val placesApi: LanbetecPlacesApi,
    private val preferencesApi: LanbetecPreferencesApi,
) : LocationRepository {

    private data class PlaceInfoCache(
        val loc: Coordinates,
        val result: PlaceInfo
    )

    @Volatile private var placeInfoCache: PlaceInfoCache? = null

    override fun findPlaces(query: String): Single<List<AutoCompletePlaceInfo>> {
        return placesApi.findPlaces(query, 10)
    }

    override fun getPlaceInfo(position: Coordinates): Single<PlaceInfo> {
        // Reuses the last result when asked again for the same point
        return Single.defer {
            // Inside defer the cache is read at each subscription rather than when getPlaceInfo is
            // called, so a Single built earlier can still pick up a result cached since then.
            val cache = placeInfoCache
                ?.takeIf {it.loc == position}
                ?.let{Single.just(it.result)}
            // The elvis binds after the whole call chain, so a cache hit skips the unnamed-road
            // check, the caching and the error mapping.
            cache ?: placesApi.getPlaceInfoByPoint(position.lat, position.lng)
                .map {
                    if (it.name.lowercase() == UNNAMED_ROAD)
                        // Thrown inside map, so it reaches the subscriber as an error, and because
                        // doOnSuccess comes after it, the rejected place is never cached.
                        throw UnnamedRoadException(it)
                    else it
                }
                .doOnSuccess { placeInfoCache = PlaceInfoCache(position, it) }
                .applyErrorModifier()
        }
    }

    override fun getPlaceInfo(placeId: String): Single<PlaceInfo> {
        // Possible Error Codes:
        // LocationNotSupportedException
        return placesApi.getPlaceInfo(placeId)
            .applyErrorModifier()
    }

    private fun <T> Single<T>.applyErrorModifier(): Single<T> {
        // Only errors that carry the LOCATION_NOT_SUPPORTED API code are replaced; every other
        // error is re-emitted unchanged.
        return onErrorResumeNext { err ->
            Single.error(
                when {
                    err.hasApiError(ApiError.ErrorCode.LOCATION_NOT_SUPPORTED) -> {
                        LocationNotSupportedException()
                    }
                    else -> err
                }
            )
        }
    }

    /**
     * Zero coordinates are sent as missing.
     */
    override fun getAvailableRegions(position: Coordinates): Single<List<Region>> {
        // Each axis is checked on its own: (0.0, 30.5) sends lat as null and lng as 30.5.
        val lat = position.lat.takeIf { it != 0.0 }
        val lng = position.lng.takeIf { it != 0.0 }
        return preferencesApi.getPreferences(lat, lng)
            .map { it.regions }
    }

    /**
     * Requests the regions with the root locale and restores the previous locale when the request ends.
     */
    override fun getAvailableRegionsWithoutLocale(position: Coordinates): Single<List<Region>> {
        return Single.defer {
            // The default locale is process-wide, so other code running during the request also
            // sees Locale.ROOT; capturing the old value inside defer means it is taken at
            // subscription time.
            val previous = Locale.getDefault()
            Locale.setDefault(Locale.ROOT)
            val lat = position.lat.takeIf { it != 0.0 }
            val lng = position.lng.takeIf { it != 0.0 }
            preferencesApi.getPreferences(lat, lng)
                .map {
                    it.regions
                }
                // Restores the locale that was default just before this request.
                .doFinally { Locale.setDefault(previous) }
        }
    }
}
