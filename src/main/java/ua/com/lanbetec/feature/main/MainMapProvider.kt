/*
 * The host activity implements this to expose the map, which may be null.
 */
package ua.com.lanbetec.feature.main

interface MainMapProvider {

    val mainMap: MainMap?

}
