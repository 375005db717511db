/*
 * Reads values out of a parsed KML tree, with each nested query wrapping a StyleResolver and
 * computing its result whenever it is invoked as a no-argument function. Queries start from the
 * resolver's element and walk it with the xml child and descendant helpers; the offset query reads
 * the resolver's textStyle value instead. Time text goes through TimeFormats, with one retry after
 * fractional seconds are removed. Placemark styles are looked up through the resolver by id, and
 * colours come from StyleResolver.resolveColor.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D
import geo.parseCoordinateList
import geo.parseCoordinateWithElevation
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.math.min
import org.w3c.dom.Element
import xml.getChildElementsByTag
import xml.getChildText
import xml.getDescendantElements
import xml.getFirstChildElement
import xml.getTrimmedText

/**
 * Each subclass keeps the same source and does its work in invoke; the inherited result type is
 * nullable, but several overrides narrow it to a non-null list.
 */
sealed class KmlQuery<T>(open val source: StyleResolver): () -> T? {
    /**
     * Builds one point list per Track, pairing the n-th coord with the n-th when by position, so 5
     * coords and 3 whens give at most 3 points. Points whose coordinate or time does not parse are
     * dropped, and a track left with no points is omitted instead of returned empty.
     */
    class Tracks(override val source: StyleResolver) : KmlQuery<List<List<TrackPoint>>>(source) {
        override fun invoke(): List<List<TrackPoint>> {
            return source.element
                .getDescendantElements("Track")
                .mapNotNull { track ->
                    val coords = track.getChildElementsByTag("coord")
                    val whens = track.getChildElementsByTag("when")
                    val count = min(coords.size, whens.size)
                    val points = (0 until count)
                        .mapNotNull { index ->
                            coords[index]
                                .getTrimmedText()
                                .parseCoordinateWithElevation()
                                ?.let { (coord, alt) ->
                                    val instant = whens[index]
                                        .getTrimmedText()
                                        ?.let { timeText ->
                                            val parseInstant: (String) -> Instant? = { text ->
                                                runCatching { Instant.parse(text) }
                                                    .recoverCatching {
                                                        // When Instant.parse rejects the text, the custom
                                                        // formatter is tried, which accepts offsets written
                                                        // as +HHmm, e.g. "2021-03-04T10:00:00+0100".
                                                        OffsetDateTime.parse(text, TimeFormats.isoOffsetDateTimeFormatter)
                                                            .toInstant()
                                                    }
                                                    .getOrNull()
                                            }
                                            // Retry without fractional seconds if the full text does not parse
                                            parseInstant(timeText) ?: TimeFormats.fractionRegex.replace(timeText, "")
                                                .let { stripped ->
                                                    if (stripped == timeText) null else parseInstant(stripped)
                                                }
                                        }
                                    // A point with a missing or unparsable time is dropped,
                                    // because TrackPoint requires an instant.
                                    instant?.let {
                                        TrackPoint(coord, alt, instant)
                                    }
                                }
                        }

                    points.takeIf { it.isNotEmpty() }
                }
        }
    }

    /**
     * Returns the trimmed text of the first when under the first Track that has one, without
     * parsing it; null when no Track has a when child.
     */
    class FirstTrackTime(override val source: StyleResolver) : KmlQuery<String>(source) {
        override fun invoke(): String? {
            return source.element
                .getDescendantElements("Track")
                .firstNotNullOfOrNull { track ->
                    track
                        .getChildElementsByTag("when")
                        .firstOrNull()
                }?.getTrimmedText()
        }
    }

    /**
     * Keeps only the offset of the textStyle value read as a date-time. The +HHmm formatter is
     * tried first, then standard ISO parsing, then both again with fractional seconds removed. The
     * result is null when there is no value or no attempt succeeds.
     */
    class TzOffset(override val source: StyleResolver) : KmlQuery<ZoneOffset?>(source) {
        override fun invoke(): ZoneOffset? {
            return source
                .textStyle
                .value
                ?.let { value ->
                    val parseOffset: (String) -> ZoneOffset? = { text ->
                        runCatching { OffsetDateTime.parse(text, TimeFormats.isoOffsetDateTimeFormatter).offset }
                            .recoverCatching { OffsetDateTime.parse(text).offset }
                            .getOrNull()
                    }
                    // Retry without fractional seconds if the full text does not parse
                    parseOffset(value) ?: TimeFormats.fractionRegex.replace(value, "")
                        .let { stripped ->
                            if (stripped == value) null else parseOffset(stripped)
                        }
                }
        }
    }

    /**
     * Takes the name of the first Document, in document order, for which getChildText gives a
     * non-null result; Documents without one are skipped.
     */
    class DocumentName(override val source: StyleResolver) : KmlQuery<String?>(source) {
        override fun invoke(): String? {
            return source.element.getDescendantElements("Document")
                .firstNotNullOfOrNull { document ->
                    document.getChildText("name")
                }
        }
    }

    /**
     * Produces one Placemark per Placemark element, in document order and without filtering;
     * missing geometry gives empty lists or a null point.
     */
    class SourcePlacemarks(override val source: StyleResolver) : KmlQuery<List<Placemark>>(source) {
        override fun invoke(): List<Placemark> {
            return source.element.getDescendantElements("Placemark").map { placemark ->
                val inlineStyle = placemark.getFirstChildElement("Style")
                // An inline Style child wins. Otherwise the styleUrl id, with a leading '#'
                // removed, is looked up first as a Style and then as a StyleMap. A StyleMap is
                // followed one level, through its Pair keyed "normal", to a Style. A bare "#" or a
                // missing styleUrl gives no style.
                val style = if (inlineStyle == null) {
                    val styleUrl = placemark.getChildText("styleUrl")
                    val styleId = styleUrl?.removePrefix("#")?.takeIf { it.isNotEmpty() }

                    if (styleId == null) {
                        null
                    } else {
                        source.findStyleElement("Style", styleId) ?: source.findStyleElement("StyleMap", styleId)
                            ?.let { styleMap ->
                                styleMap.getDescendantElements("Pair").firstOrNull { pair ->
                                    pair.getChildText("key") == "normal"
                                }?.getChildText("styleUrl")?.removePrefix("#")?.takeIf { it.isNotEmpty() }
                                    ?.let { normalStyleId ->
                                        source.findStyleElement("Style", normalStyleId)
                                    }
                            }
                    }
                } else {
                    inlineStyle
                }

                val name = placemark.getChildText("name")
                // Description markup is reduced to text, and a description that strips to nothing
                // becomes null.
                val notes = placemark.getChildText("description")
                    ?.let { desc ->
                        HtmlUtils.stripHtml(desc).trim().takeIf { it.isNotEmpty() }
                    }

                // Coordinates of every LineString are concatenated into one flat list, so the
                // boundaries between separate lines are lost.
                val lineStrings = placemark.getDescendantElements("LineString")
                    .flatMap { lineString ->
                        lineString
                            .getDescendantElements("coordinates")
                    }
                    .flatMapTo(ArrayList<LocationCoordinate2D>()) { coords ->
                        coords.textContent.parseCoordinateList()
                    }

                // Each polygon becomes a list of rings: at most one outer ring, then every inner
                // ring. A polygon without an outer boundary starts with its first inner ring, so
                // index 0 is the outer ring only when one exists.
                val polygons = placemark.getDescendantElements("Polygon")
                    .map { polygon ->
                        polygon.getDescendantElements("outerBoundaryIs")
                            .flatMap { boundary -> boundary.getDescendantElements("coordinates") }
                            .take(1) +
                                polygon.getDescendantElements("innerBoundaryIs")
                                    .flatMap { boundary -> boundary.getDescendantElements("coordinates") }
                    }.mapTo(ArrayList<List<List<LocationCoordinate2D>>>()) { ring ->
                        ring.map { coordinates ->
                            coordinates.textContent.parseCoordinateList()
                        }
                    }

                // Coordinates from every Track are concatenated, with altitude discarded and times
                // not read; coords that do not parse are skipped.
                val tracks = placemark.getDescendantElements("Track").flatMap { track ->
                    track.getDescendantElements("coord")
                }.mapNotNullTo(ArrayList<LocationCoordinate2D>()) { coord ->
                    coord.getTrimmedText().parseCoordinateWithElevation()?.first
                }

                // Only the first coordinate of the first coordinates element under any Point is
                // used.
                val point = placemark.getDescendantElements("Point")
                    .flatMap { point -> point.getDescendantElements("coordinates") }
                    .firstOrNull()
                    ?.textContent
                    ?.parseCoordinateList()
                    ?.firstOrNull()

                // The same style is passed to resolveColor twice with different sub-style lists,
                // IconStyle, LineStyle and PolyStyle for this colour and PolyStyle and LineStyle
                // for the area colour; both are null when no style was found.
                val line = style?.let { s ->
                    StyleResolver.resolveColor(s, listOf("IconStyle", "LineStyle", "PolyStyle"))
                }

                val areaStyleColor = style?.let { s ->
                    StyleResolver.resolveColor(s, listOf("PolyStyle", "LineStyle"))
                }

                // Kept as raw text from the first Data whose name attribute equals "color" in any
                // case; it is not converted to an Int here.
                val extDataColor = placemark.getDescendantElements("ExtendedData")
                    .flatMap { ext ->
                        ext.getChildElementsByTag("Data")
                    }.firstOrNull { data ->
                        data.getAttribute("name").equals("color", ignoreCase = true)
                    }?.getFirstChildElement("value")
                    ?.getTrimmedText()

                Placemark(
                    name = name,
                    notes = notes,
                    lineCoordinates = lineStrings,
                    polygons = polygons,
                    trackCoordinates = tracks,
                    point = point,
                    styleColor = line,
                    areaStyleColor = areaStyleColor,
                    extendedDataColor = extDataColor,
                )
            }
        }
    }

    /**
     * Indexes Style and StyleMap elements by tag name and id. Elements without an id are skipped,
     * and for duplicates putIfAbsent keeps the first in document order. The same id under both
     * tags gives two separate keys.
     */
    class StyleElements(override val source: StyleResolver) : KmlQuery<Map<Pair<String, String>, Element>>(source) {
        override fun invoke(): Map<Pair<String, String>, Element> {
            val styles = buildMap<Pair<String, String>, Element> {
                listOf("Style", "StyleMap").forEach { tagName ->
                    source.element.getDescendantElements(tagName).forEach { element ->
                        val id = element.getAttribute("id")
                        if (id.isNotEmpty()) {
                            putIfAbsent(Pair(tagName, id), element)
                        }
                    }
                }
            }
            return styles
        }
    }

}
