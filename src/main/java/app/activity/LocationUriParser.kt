/*
 * Turns a text string into a coordinate and an optional place name. parseLocationUri tries, in
 * order, a bare coordinate, a geo: URI, an Apple Maps link and a Google Maps link, and returns at
 * the first match. Each coordinate candidate goes through parseCoordinate, which matches the whole
 * string against dmsCoordinatePattern and hands each half to parseCoordinateParts to handle
 * degrees, minutes, seconds and hemisphere letters. getQueryParameter reads raw query pairs, and
 * the two link regexes pull numbers from Google "!3d…!4d…" and "/@lat,lon" fragments.
 */
package app.activity

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import kotlin.math.abs

object LocationUriParser {
    fun parseLocationUri(text: String): ParsedLocation? {
        val normalized = text.trim()
        // A plain coordinate such as "45.5, -73.6" returns at once, with no name.
        parseCoordinate(normalized)?.let { return ParsedLocation(coordinate = it) }

        if (normalized.startsWith("geo:", ignoreCase = true)) {
            // For "geo:45.5,-73.6;u=10?q=x" this keeps "45.5,-73.6"; substring(4) drops the prefix
            // whatever its case.
            val coordinateText = normalized
                .substring(4)
                .substringBefore(';')
                .substringBefore('?')
            val parts = coordinateText.split(",")
            if (parts.size < 2) {
                return null
            }
            // Only the first two parts are rejoined, so a third value, as in "geo:1,2,3", is
            // ignored.
            val coordinate = parseCoordinate("${parts[0]},${parts[1]}") ?: return null
            return ParsedLocation(coordinate = coordinate)
        }

        val uri = try {
            URI(normalized)
        } catch (ignored: URISyntaxException) {
            return null
        }

        val scheme = uri.scheme?.lowercase()
        val host = uri.host?.lowercase()
        if ((scheme != "http" && scheme != "https") || host == null) {
            return null
        }

        val path = uri.path.orEmpty()
        if (host == "maps.apple.com") {
            // The name parameter wins; otherwise q counts as a title only when it is not itself a
            // coordinate.
            val title = getQueryParameter(uri, "name") ?: run {
                val query = getQueryParameter(uri, "q")
                query?.takeIf { parseCoordinate(it) == null }
            }
            // The first key that both exists and parses as a coordinate wins; with none, the
            // result is null even when a title was found.
            val coordinate = listOf("coordinate", "ll", "q", "daddr", "destination", "sll", "center")
                .firstNotNullOfOrNull { key ->
                    getQueryParameter(uri, key)?.let(::parseCoordinate)
                }
                ?: return null
            return ParsedLocation(coordinate = coordinate, name = title)
        }

        if (!host.contains("google.") || (!host.startsWith("maps.") && !path.startsWith("/maps"))) {
            return null
        }

        // uri.path is already percent-decoded, and plus signs become spaces here, so
        // "/maps/place/Eiffel+Tower/" yields the component "Eiffel Tower".
        val components = path.split("/").map { it.replace('+', ' ') }
        val placeIndex = components.indexOf("place")
        // Without "place", placeIndex is -1 and getOrNull(0) reads the empty leading component;
        // the placeIndex >= 0 test below discards it.
        val placeComponent = components.getOrNull(placeIndex + 1)
        val title = placeComponent
            .takeIf { placeIndex >= 0 && !it.isNullOrEmpty() && parseCoordinate(it) == null }

        // The "!3d…!4d…" fragment is searched in the whole text and is tried before any other
        // Google source.
        placeCoordinatePattern.find(normalized)?.groups?.let { groups ->
            val latitude = groups[1]?.value
            val longitude = groups[2]?.value
            if (latitude != null && longitude != null) {
                parseCoordinate("$latitude,$longitude")?.let { return ParsedLocation(coordinate = it, name = title) }
            }
        }

        // A segment after "place" or "search" that is itself a coordinate, as in
        // "/maps/search/45.5,-73.6", gives a result without a name.
        val coordinateTitle = components.indexOfFirst {
            it == "place" || it == "search"
        }.takeIf { it >= 0 }?.let { components.getOrNull(it + 1) }

        if (coordinateTitle != null) {
            val coordinate = parseCoordinate(coordinateTitle)
            if (coordinate != null) {
                return ParsedLocation(coordinate = coordinate)
            }
        }

        val coordinate = listOf("q", "query", "ll", "center", "destination", "daddr")
            .firstNotNullOfOrNull { key ->
                getQueryParameter(uri, key)?.replace("loc:", "")?.let(::parseCoordinate)
            }
        if (coordinate != null) {
            return ParsedLocation(coordinate = coordinate)
        }

        // The "/@lat,lon" part is tried only after every query key has failed.
        atCoordinatePattern.find(normalized)?.groups?.let { groups ->
            val latitude = groups[1]?.value
            val longitude = groups[2]?.value
            if (latitude != null && longitude != null) {
                parseCoordinate("$latitude,$longitude")?.let { return ParsedLocation(coordinate = it, name = title) }
            }
        }

        return null
    }

    fun parseCoordinate(input: String): LocationCoordinate2D? {
        // Groups 1–5 are the first half (leading letter, degrees, minutes, seconds, trailing
        // letter) and groups 6–10 are the second half.
        val match = dmsCoordinatePattern.matchEntire(input) ?: return null
        val groups = match.groups
        val values = (1..10).map { groups[it]?.value }.toMutableList()
        // With a leading hemisphere letter, a letter between the two numbers belongs to the second one
        if (values[0] != null && values[4] != null && values[5] == null) {
            values[5] = values[4]
            values[4] = null
        }

        val first = parseCoordinateParts(values.subList(0, 5)) ?: return null
        val second = parseCoordinateParts(values.subList(5, 10)) ?: return null
        // Hemisphere letters may show that longitude was given first
        val (latPart, lonPart) = if (
            (first.hemisphere == 'E' || first.hemisphere == 'W') ||
            (second.hemisphere == 'N' || second.hemisphere == 'S')
        ) {
            // "73W, 45N" has W on the first half, so the halves are swapped and latitude becomes
            // 45N.
            second to first
        } else {
            first to second
        }

        // After any swap, an E or W on the latitude, as in "45E, 73W", means both halves claim
        // longitude.
        if (latPart.hemisphere == 'E' || latPart.hemisphere == 'W') {
            return null
        }
        if (
            lonPart.hemisphere == 'N' || lonPart.hemisphere == 'S' ||
            abs(latPart.value) > 90.0 || abs(lonPart.value) > 180.0
        ) {
            // Also rejects "45N, 10S": the swap makes N the longitude's letter. "95, 10" fails the
            // ±90 range check.
            return null
        }

        return LocationCoordinate2D(
            latitude = latPart.value,
            longitude = lonPart.value
        )
    }

    /**
     * Yields a signed decimal value and its hemisphere letter, or null on any conflict;
     * "45°30'36\"S" gives 45 + 0.5 + 0.01 = 45.51, negated to -45.51.
     */
    internal fun parseCoordinateParts(values: List<String?>): CoordinateComponent? {
        val degreesText = values[1] ?: return null
        val degrees = degreesText.toDoubleOrNull() ?: return null
        val prefixHemisphere = values[0]?.uppercase()?.firstOrNull()
        val suffixHemisphere = values[4]?.uppercase()?.firstOrNull()
        // A letter on both sides, as in "N45N", is rejected.
        if (prefixHemisphere != null && suffixHemisphere != null) {
            return null
        }
        val hemisphere = prefixHemisphere ?: suffixHemisphere
        val minutes = values[2]?.toDoubleOrNull() ?: 0.0
        val seconds = values[3]?.toDoubleOrNull() ?: 0.0
        if (minutes >= 60.0 || seconds >= 60.0) {
            return null
        }
        // Fractional degrees cannot be combined with minutes or seconds, as in 45.5°30'.
        if ((values[2] != null || values[3] != null) && degreesText.contains('.')) {
            return null
        }
        // A minus sign together with a letter, as in "-45S", is rejected.
        if (hemisphere != null && degreesText.startsWith("-")) {
            return null
        }
        // The sign is applied once after adding, so "-45 30'" gives -45.5, not -44.5.
        val absolute = abs(degrees) + (minutes / 60.0) + (seconds / 3600.0)
        val isNegative = degreesText.startsWith("-") || hemisphere == 'S' || hemisphere == 'W'
        return CoordinateComponent(
            value = if (isNegative) -absolute else absolute,
            hemisphere = hemisphere
        )
    }

    /**
     * Compares each still-encoded key exactly with name and decodes only the value; a pair without
     * "=" is skipped.
     */
    fun getQueryParameter(uri: URI, name: String): String? {
        return uri.rawQuery?.split("&")
            ?.firstNotNullOfOrNull { pair ->
                if (pair.substringBefore("=") != name || !pair.contains("=")) {
                    return@firstNotNullOfOrNull null
                }
                URLDecoder.decode(pair.substringAfter("="), "UTF-8")
            }
    }

    /**
     * Matches "!3d48.85!4d2.29": group 1 is latitude and group 2 is longitude, as plain decimals
     * that may be negative.
     */
    val placeCoordinatePattern = Regex("!3d(-?\\d+(?:\\.\\d+)?)!4d(-?\\d+(?:\\.\\d+)?)")

    val atCoordinatePattern = Regex("/@(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)")

    /**
     * Halves are split by a comma, semicolon or whitespace; degrees may carry ° or º, minutes ' ′
     * or ’, and seconds " ″ ” or doubled quotes.
     */
    val dmsCoordinatePattern = Regex("""^\s*([NSEWnsew])?\s*(-?\d+(?:\.\d+)?)\s*[°º]?\s*(?:(\d+(?:\.\d+)?)\s*['′’]\s*)?(?:(\d+(?:\.\d+)?)\s*(?:["″”]|''|’’)\s*)?([NSEWnsew])?(?:\s*[,;]\s*|\s+)([NSEWnsew])?\s*(-?\d+(?:\.\d+)?)\s*[°º]?\s*(?:(\d+(?:\.\d+)?)\s*['′’]\s*)?(?:(\d+(?:\.\d+)?)\s*(?:["″”]|''|’’)\s*)?([NSEWnsew])?\s*$""")
}
