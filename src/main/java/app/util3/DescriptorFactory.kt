/*
 * Gathers unrelated stateless helpers in one companion object: header and Bundle checks, editor
 * and timestamp conversions, array and GeoJSON utilities, an override-string parser and a heading
 * estimator. Apart from logging, each function reads only its arguments and writes only its return
 * value, the list passed in or the EditorInfo passed in, so the functions can be called in any
 * order. The override parser logs a malformed entry and drops it rather than throwing.
 */
package app.util3

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.inputmethod.EditorInfo
import app.ixdaria.IxdaRiaStat
import app.logbook.RodeWithStat
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.google.android.libraries.places.internal.a_2
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import logging.Logger3
import java.time.Instant
import app.geo.GeoUtils
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.vo.ActionType
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Has no members of its own; every helper lives in the companion object, so callers reach them
 * through the class name or by importing the extensions.
 */
abstract class DescriptorFactory {

    companion object {
        /**
         * Returns true only when the receiver matches none of the eight listed names, compared
         * ignoring case; for example "keep-alive" gives false and "Content-Type" gives true.
         */
        fun String.isHopByHopHeader(): Boolean {
            return !equals("Connection", ignoreCase = true) &&
                    !equals("Keep-Alive", ignoreCase = true) &&
                    !equals("Proxy-Authenticate", ignoreCase = true) &&
                    !equals("Proxy-Authorization", ignoreCase = true) &&
                    !equals("TE", ignoreCase = true) &&
                    !equals("Trailers", ignoreCase = true) &&
                    !equals("Transfer-Encoding", ignoreCase = true) &&
                    !equals("Upgrade", ignoreCase = true)
        }

        /**
         * Bundle.get returns null both for a missing key and for a key stored with null, so
         * containsKey is checked first to tell the two cases apart.
         */
        fun Bundle.hasNullValue(key: String): Boolean {
            return containsKey(key) && get(key) == null
        }

        /**
         * Creates the extras Bundle when it is absent, then stores the text under the
         * surrounding-text key and the two offsets under the head and end keys; a null sequence is
         * stored as null rather than skipped.
         */
        fun setSurroundingText(editorInfo: EditorInfo, sequence: CharSequence?, selStart: Int, selEnd: Int) {
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            val bundle = editorInfo.extras
            // Copying into a SpannableStringBuilder keeps any spans and detaches the stored text
            // from later changes to a mutable caller sequence.
            val spannableStringBuilder: CharSequence? = if (sequence != null) SpannableStringBuilder(sequence) else null
            bundle.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder)
            val bundle2 = editorInfo.extras
            bundle2.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
            val bundle3 = editorInfo.extras
            bundle3.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        /**
         * Presizes the map from the Bundle's entry count; each key maps to its raw value, and keys
         * stored with null stay in the map with a null value.
         */
        inline fun Bundle.bundleToMap(): Map<String, Any?> {
            return buildMap(size()) {
                for (s in this@bundleToMap.keySet()) {
                    put(s, this@bundleToMap.get(s))
                }
            }
        }

        /**
         * Passes the fields positionally, so this argument order must match the parameter order of
         * the IxdaRiaStat constructor.
         */
        inline fun RodeWithStat.toSettings(): IxdaRiaStat {
            return IxdaRiaStat(id, isSelf, name, shortName, initials, avatarUrl, hasPremium, value, rank)
        }

        /**
         * Values at or after the cutoff come back unchanged. The shift is not guarded against
         * repeats: a value still below the cutoff after one shift is shifted again on a second
         * call, so apply it once per value.
         */
        fun fixGpsWeekRollover(value: Long): Long {
            var l = value
            // Timestamps before the cutoff are shifted forward by 1024 weeks.
            if (value < 1554595199000L) {
                Logger3.logger.log(a_2.h(value, "GPS week rollover fix for "))
                l = value + 619315200000L
            }
            return l
        }

        /**
         * Undoes zigzag encoding, where the low bit carries the sign and the other bits the
         * magnitude, so 0, 1, 2, 3 decode to 0, -1, 1, -2. For 3, 3 ushr 1 is 1 and -(3 and 1) is
         * -1, and 1 xor -1 gives -2.
         */
        fun zigZagDecode32(value: Int): Int {
            return (value ushr 1) xor -(value and 1)
        }

        /**
         * Same mapping for 64-bit values; ushr rather than shr stops the sign bit of large encoded
         * values from spreading into the result.
         */
        fun zigZagDecode64(value: Long): Long {
            return (value ushr 1) xor -(1L and value)
        }

        /**
         * Returns a new array two slots longer, with key and value at index and index + 1 and
         * everything from index onward moved right by two; index must lie in 0..array.size.
         * Example: [a, b] with index 1 gives [a, key, value, b].
         */
        inline fun insertTwoIntoArray(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            val newArray = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index + 2, index, array.size)
            newArray[index] = key
            newArray[index + 1] = value
            return newArray
        }

        /**
         * Returns a new array without the elements at index and index + 1, closing the gap; index
         * must lie in 0..array.size - 2. Example: [a, k, v, b] with index 1 gives [a, b].
         */
        inline fun removeTwoFromArray(index: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 2, array.size)
            return newArray
        }

        /**
         * Appends every coordinate of the geometry to list in traversal order without clearing it,
         * and recurses into GeometryCollection members; null and any other geometry type add
         * nothing.
         */
        fun collectPoints(list: ArrayList<Point>, geometry: Geometry?) {
            if (geometry is Point) {
                list.add(geometry)
            } else if (geometry is MultiPoint) {
                list.addAll(geometry.coordinates())
            } else if (geometry is LineString) {
                list.addAll(geometry.coordinates())
            } else if (geometry is MultiLineString) {
                val multiLineString = geometry
                var i = 0
                while (i < multiLineString.coordinates().size) {
                    list.addAll(multiLineString.coordinates()[i])
                    i++
                }
            } else if (geometry is Polygon) {
                // Every ring is added in full, in stored order, so a closed ring whose last
                // position repeats its first contributes that point twice.
                val polygon = geometry
                var i = 0
                while (i < polygon.coordinates().size) {
                    var j = 0
                    while (j < polygon.coordinates()[i].size) {
                        list.add(polygon.coordinates()[i][j])
                        j++
                    }
                    i++
                }
            } else if (geometry is MultiPolygon) {
                // Walks polygons, then their rings, then positions, so points come out polygon by
                // polygon and ring by ring.
                val multiPolygon = geometry
                var i = 0
                while (i < multiPolygon.coordinates().size) {
                    var j = 0
                    while (j < multiPolygon.coordinates()[i].size) {
                        var k = 0
                        while (k < multiPolygon.coordinates()[i][j].size) {
                            list.add(multiPolygon.coordinates()[i][j][k])
                            k++
                        }
                        j++
                    }
                    i++
                }
            } else if (geometry is GeometryCollection) {
                val iterator = geometry.geometries().iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    collectPoints(list, it)
                }
            }
        }

        /**
         * Truncates to newLength, or pads the tail with 0.0f when newLength exceeds the source
         * size; a negative newLength throws IllegalArgumentException. Example: [1, 2, 3] with
         * newLength 5 gives [1, 2, 3, 0, 0].
         */
        fun copyOfFloats(array: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = array.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val min = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(array, 0, result, 0, min)
            return result
        }

        /**
         * Parses semicolon-separated entries of the form start-end:type, with start and end in
         * decimal seconds; null or blank input gives an empty list. Each bad entry is logged and
         * dropped without affecting the others, and empty entries, such as the one after a
         * trailing semicolon, are skipped silently. Example: "1.5-3:T", with T in VALID_TYPES,
         * yields an override from epoch millisecond 1500 to 3000.
         */
        fun String?.parseSegmentOverrides(): List<SegmentOverride> {
            if (this != null && !isBlank()) {
                val entries = split(';')
                val list = ArrayList<SegmentOverride>()
                for (entry in entries) {
                    val trimmed = entry.trim()
                    var override: SegmentOverride? = null
                    if (trimmed.length != 0) {
                        // The first colon splits the range from the type, so any later colons stay
                        // part of the type; a colon at the first or last position means one side
                        // is missing.
                        var colon = trimmed.indexOf(':')
                        if (colon > 0 && colon != trimmed.length - 1) {
                            val range = trimmed.substring(0, colon)
                            colon++
                            val type = trimmed.substring(colon)
                            // The type is checked before the range is parsed, so an entry with
                            // both an unknown type and a bad range logs only the type problem.
                            if (!SegmentOverride.VALID_TYPES.contains(type)) {
                                Logger3.logger.log(a_2.k("SegmentOverride: skipping entry with unknown type \"", type, "\""))
                            } else {
                                // A dash at position 0 counts as a missing start, so a range with
                                // a negative start, such as -2-5, is logged as malformed.
                                var dash = range.indexOf('-')
                                if (dash > 0 && dash != range.length - 1) {
                                    val startSeconds = range.substring(0, dash).toDoubleOrNull()
                                    dash++
                                    val endSeconds = range.substring(dash).toDoubleOrNull()
                                    if (startSeconds != null && endSeconds != null) {
                                        // Only equal endpoints are rejected; start and end are
                                        // otherwise passed on in the order given.
                                        if (startSeconds == endSeconds) {
                                            Logger3.logger.log(a_2.k("SegmentOverride: skipping zero-length entry — \"", trimmed, "\""))
                                        } else {
                                            val millisPerSecond = 1000.0
                                            // Seconds become milliseconds and toLong truncates
                                            // toward zero, so 2.0004 seconds becomes 2000 ms.
                                            val startInstant = Instant.ofEpochMilli((startSeconds * millisPerSecond).toLong())
                                            val endInstant = Instant.ofEpochMilli((endSeconds * millisPerSecond).toLong())
                                            override = SegmentOverride(type, startInstant, endInstant)
                                        }
                                    } else {
                                        Logger3.logger.log(a_2.k("SegmentOverride: skipping entry with non-numeric timestamps — \"", trimmed, "\""))
                                    }
                                } else {
                                    Logger3.logger.log(a_2.k("SegmentOverride: skipping malformed entry (missing start-end) — \"", trimmed, "\""))
                                }
                            }
                        } else {
                            Logger3.logger.log(a_2.k("SegmentOverride: skipping malformed entry (missing :type) — \"", trimmed, "\""))
                        }
                    }
                    if (override != null) {
                        list.add(override)
                    }
                }
                return list
            }
            return emptyList()
        }

        /**
         * Shifts flags right by index and keeps the low five bits, so the result lies in 0..31;
         * flags 0b1100000 with index 5 gives 3.
         */
        inline fun extractBits(flags: Int, index: Int): Int {
            return (flags shr index) and 0x1f
        }

        /**
         * Estimates one heading in degrees from recorded actions. Lifts are used when any exist,
         * otherwise runs. Near-duplicate tracks are dropped, each remaining track gives a bearing
         * weighted by its altitude change, and the bearings are averaged on the circle. Empty
         * input, or input with no lifts and no runs, returns 180.0, because the runs-only reversal
         * is applied to the 0.0 fallback.
         */
        fun computeMeanHeading(actions: List<Action>): Double {
            val liftActions = actions.filter { it.type == ActionType.LIFT }
            val runActions = actions.filter { it.type == ActionType.RUN }
            // Actions of any other type are ignored entirely.
            val targetActions = if (liftActions.isEmpty()) runActions else liftActions
            val uniqueActions = ArrayList<Action>()
            // An action is kept unless an already kept action of the same type has max and min
            // altitudes each within 75 of it and start and end points each within 75 by
            // distanceFrom. Actions without GPS samples never match, so they are always kept here
            // and then skipped in the bearing loop.
            for (action in targetActions) {
                var isUnique = true
                for (existing in uniqueActions) {
                    if (action.type == existing.type &&
                        abs(action.max_alt - existing.max_alt) < 75.0 &&
                        abs(action.min_alt - existing.min_alt) < 75.0) {
                        // Check if the start and end points of both tracks are close
                        val nkGps = action.gps_data
                        val existingGps = existing.gps_data
                        if (nkGps.isNotEmpty() && existingGps.isNotEmpty()) {
                            val nkStart = nkGps.first()
                            val existingStart = existingGps.first()
                            if (nkStart.distanceFrom(existingStart) < 75.0) {
                                val nkEnd = nkGps.last()
                                val existingEnd = existingGps.last()
                                if (nkEnd.distanceFrom(existingEnd) < 75.0) {
                                    isUnique = false
                                    break
                                }
                            }
                        }
                    }
                }
                if (isUnique) {
                    uniqueActions.add(action)
                }
            }

            val terrainBearings = ArrayList<Double>()
            val weights = ArrayList<Double>()

            for (action in uniqueActions) {
                // Tracks without samples are skipped; a track with a single sample still
                // contributes, with the same point as start and end.
                val startPt = action.gps_data.firstOrNull() ?: continue
                val endPt = action.gps_data.lastOrNull() ?: continue
                val endSample = endPt

                // Bearing between start and end
                val bearing = endSample.courseTo(startPt)

                // Vertical drop, with a minimum weight of 1.0.
                val altDiff = abs(endSample.altitude - startPt.altitude)
                // Tracks with more vertical change pull the mean harder; a drop of 300 counts 300
                // times as much as a flat track.
                val weight = if (altDiff < 1.0) 1.0 else altDiff

                terrainBearings.add(bearing)
                weights.add(weight)
            }

            var meanBearing: Double? = null
            if (terrainBearings.isNotEmpty()) {
                // Averaging unit vectors rather than raw degrees handles wrap-around: equal-weight
                // bearings of 350 and 10 give a sine sum of 0 and a positive cosine sum, so the
                // mean is 0 rather than the arithmetic 180.
                var sumSin = 0.0
                var sumCos = 0.0

                for (i in terrainBearings.indices) {
                    val bearing = terrainBearings[i]
                    val weight = if (i in weights.indices) weights[i] else 1.0
                    val rad = GeoUtils.toRadians(bearing)
                    sumSin += sin(rad) * weight
                    sumCos += cos(rad) * weight
                }
                // Only when both sums are exactly zero does the mean stay unset and fall back to
                // 0.0; near-cancellation still yields an angle.
                if (sumSin != 0.0 || sumCos != 0.0) {
                    val meanRad = atan2(sumSin, sumCos)
                    val meanDeg = GeoUtils.toDegrees(meanRad)
                    // atan2 gives an angle between -180 and 180 degrees, and Kotlin's % keeps the
                    // sign, so negative results are raised by 360; -90 becomes 270.
                    val normalizedDeg = meanDeg % 360.0

                    meanBearing = if (normalizedDeg < 0) normalizedDeg + 360.0 else normalizedDeg
                }
            }

            // For runs only, a mean of 270 becomes (270 + 180) % 360 = 90, and an unset mean
            // becomes 180.
            val finalTerrainBearing = meanBearing ?: 0.0

            // When only runs were used, the mean bearing is reversed.
            return if (liftActions.isEmpty()) (finalTerrainBearing + 180.0) % 360.0 else finalTerrainBearing
        }
    }
}
