// Stand-in for the app's backend (stubs/server): the address list (stubs/server/places.csv) with search,
// nearest-address lookup and the regions the service covers.
package ua.com.lanbetec.stubserver

import com.google.gson.JsonObject
import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class Region(val id: Int, val name: String, val localName: String, val lat: Double, val lng: Double)

internal val regions = listOf(
    Region(1, "Kyiv", "Київ", 50.4501, 30.5234),
    Region(2, "Lviv", "Львів", 49.8397, 24.0297),
    Region(3, "Odesa", "Одеса", 46.4825, 30.7233),
)
internal const val REGION_RADIUS_KM = 60.0

internal fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val r = Math.PI / 180
    val h = sin((b.first - a.first) * r / 2).pow(2) + cos(a.first * r) * cos(b.first * r) * sin((b.second - a.second) * r / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}

internal class Place(val id: Long, val name: String, val locality: String?, val lat: Double, val lng: Double) {
    val point get() = lat to lng
    fun info() = mapOf("name" to name, "locality" to locality, "coordinates" to mapOf("lat" to lat, "lng" to lng))
    fun autocomplete(user: UserRec) = mapOf(
        "placeId" to id.toString(), "id" to id, "mainText" to name, "secondaryText" to locality,
        "isExactAddress" to name.any(Char::isDigit), "isFavorite" to (id in user.favourites), "coordinates" to mapOf("lat" to lat, "lng" to lng),
    )
}

internal class Places(private val list: MutableList<Place>) {
    fun byId(id: Long) = list.find { it.id == id }

    fun nearest(point: Pair<Double, Double>) = list.minBy { distanceKm(point, it.point) }

    /** Places whose name and locality hold every word of the query, within the region, nearest to its centre first. */
    fun search(query: String, region: Region): List<Place> {
        val words = query.lowercase().split(Regex("""[\s,]+""")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return list.filter { p -> words.all { "${p.name} ${p.locality.orEmpty()}".lowercase().contains(it) } }
            .filter { distanceKm(it.point, region.lat to region.lng) <= REGION_RADIUS_KM }
            .sortedBy { distanceKm(it.point, region.lat to region.lng) }
    }

    /** The listed place a trip's route point stands for (same name, or within 50 m); a new place otherwise. */
    fun match(point: JsonObject): Place {
        val name = point.get("name")?.asString.orEmpty()
        val coordinates = point.getAsJsonObject("coordinates")
        val at = (coordinates?.get("lat")?.asDouble ?: 0.0) to (coordinates?.get("lng")?.asDouble ?: 0.0)
        return list.find { it.name.equals(name, true) || distanceKm(it.point, at) < 0.05 }
            ?: Place(list.size + 1L, name, point.get("locality")?.takeIf { it.isJsonPrimitive }?.asString, at.first, at.second).also { list += it }
    }

    companion object {
        fun load(file: File) = Places(file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.mapIndexed { i, line ->
            val (name, locality, lat, lng) = line.split(',').map(String::trim)
            Place(i + 1L, name, locality, lat.toDouble(), lng.toDouble())
        }.toMutableList())
    }
}
