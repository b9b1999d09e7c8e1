/*
 * A terminating location error that carries the related place info.
 */
package ua.com.lanbetec.core.domain.exception

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

class UnnamedRoadException(val placeInfo: PlaceInfo) : LocationException()
