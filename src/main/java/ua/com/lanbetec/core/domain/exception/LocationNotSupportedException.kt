/*
 * A location error subtype with no extra data, terminating through its parent.
 */
package ua.com.lanbetec.core.domain.exception

class LocationNotSupportedException : LocationException()
