/*
 * Geometry, byte and small collection or view helpers, all held in the companion object so callers
 * use them without an instance. The wrappers at the top turn LocationCoordinate2D values into
 * Mapbox Points with toLongLat, then call the Point extensions bearing, destinationPoint and
 * haversineDistance. pointAtDistance builds on those three to walk a LineString. poly1305Mac
 * builds on readIntLittleEndian and writeIntLittleEndian. No state is shared; only
 * addItemDecorationOnce changes anything outside its arguments, the RecyclerView it is called on.
 */
package app.util2

import android.graphics.drawable.Drawable
import android.location.Location
import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfConversion
import com.mapbox.turf.TurfMeta
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.plus
import java.util.Arrays
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The three abstract members have no body here and each subclass supplies them; the companion
 * helpers never call them.
 */
abstract class GeoUtils {

    abstract fun getValue(target: Any?): Float

    abstract fun setValue(target: Any?, value: Float)

    abstract fun fetchUser(data: ByteArray, position: Int, limit: Int)

    companion object {
        /*
         * The call forms GeoUtils' callers use, on the helpers below.
         */

        /** The bearing in degrees from [from] to [to] ([bearing] on points), in (-180, 180]. */
        fun bearing(from: LocationCoordinate2D, to: LocationCoordinate2D): Double =
            from.toLongLat().bearing(to.toLongLat())

        /** The coordinate [distance] meters from [from] along [bearing] degrees ([destinationPoint]). */
        fun destination(from: LocationCoordinate2D, distance: Double, bearing: Number): LocationCoordinate2D =
            from.toLongLat().destinationPoint(distance, bearing.toDouble()).let {
                // Point keeps longitude first, so the result is read back into
                // LocationCoordinate2D's latitude-then-longitude order.
                LocationCoordinate2D(it.latitude(), it.longitude())
            }

        /** Meters between two coordinates ([distanceBetween]). */
        fun distance(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = distanceBetween(from, to)

        /** Meters between two points on the great circle ([haversineDistance]). */
        fun distance(from: Point, to: Point): Double = haversineDistance(from, to)

        /** A point feature at the centre of [feature]'s bounding box ([computeCenterFeature]). */
        fun center(feature: Feature): Feature = computeCenterFeature(feature)

        /** Degrees to radians, as a plain call. */
        @JvmName("degreesToRadians")
        fun toRadians(degrees: Double): Double = degrees.toRadians()

        fun radiansToDegrees(degrees: Double): Double {
            return (degrees * 180.0) / Math.PI
        }

        @JvmStatic
        fun distanceBetween(
            coordinate1: LocationCoordinate2D,
            coordinate2: LocationCoordinate2D
        ): Double {
            val results = FloatArray(1)
            // Android writes the distance in meters into results[0] as a Float; a one-slot array
            // asks for the distance only.
            Location.distanceBetween(
                coordinate1.latitude,
                coordinate1.longitude,
                coordinate2.latitude,
                coordinate2.longitude,
                results
            )
            return results[0].toDouble()
        }

        fun LocationCoordinate2D.offsetCoordinate(
            distanceMeters: Double,
            bearingDegrees: Double
        ): LocationCoordinate2D {
            // The radius is in kilometres, so the meters are divided by 1000 first: 1000 m gives 1
            // / 6371.01, about 1.57e-4 radians of arc.
            val earthRadiusKm = 6371.01
            val angularDistance = distanceMeters / 1000.0 / earthRadiusKm

            val latInRadians = latitude.toRadians()
            val lonInRadians = longitude.toRadians()
            val bearingInRadians = bearingDegrees.toRadians()

            // Works in colatitude (90° minus latitude) with the spherical law of cosines, so lat2
            // is the destination's colatitude in radians, not its latitude.
            val lat2 = acos(
                cos(angularDistance) * cos(90.0.toRadians() - latInRadians) +
                        sin(90.0.toRadians() - latInRadians) * sin(angularDistance) * cos(
                    bearingInRadians
                )
            )
            // The longitude change comes from asin, which returns values in [-π/2, π/2].
            val long2 = asin(
                sin(angularDistance) * sin(bearingInRadians) / sin(lat2)
            )

            // Subtracting lat2 from 90° turns the colatitude back into a latitude before both
            // values go to degrees.
            return LocationCoordinate2D(
                radiansToDegrees(90.0.toRadians() - lat2),
                radiansToDegrees(long2 + lonInRadians)
            )
        }

        fun angleDifference(firstAngle: Double, secondAngle: Double): Double {
            // Gives the smaller angle between two headings, in [0, 180]. Example: 350 and 10
            // differ by 340, 340 % 360 - 180 = 160, and 180 - 160 = 20.
            return 180 - abs((((abs(firstAngle - secondAngle)) % 360) - 180))
        }

        fun hypotenuse(first: Double, second: Double): Double {
            return sqrt(second.pow(2.0) + first.pow(2.0))
        }

        // Wraps a coordinate outside the valid ranges back into them
        fun normalizeCoordinate(coordinate: LocationCoordinate2D): LocationCoordinate2D {
            val longitude = coordinate.longitude
            val latitude = coordinate.latitude
            // NaN coordinates and coordinates already in range come back unchanged; only a finite
            // value out of range is wrapped.
            if (!latitude.isNaN() && !longitude.isNaN() &&
                (!(latitude >= -90.0) || !(latitude <= 90.0) || !(longitude >= -180.0) || !(longitude <= 180.0))
            ) {
                // Kotlin's % keeps the sign of the dividend, hence the +360 step. Example: 190
                // gives 370 % 360 = 10, then -170; -190 gives -10, then 350, then 170.
                val wrappedLongitude = (longitude + 180.0) % 360.0
                val normalizedLongitude =
                    (if (wrappedLongitude < 0.0) wrappedLongitude + 360.0 else wrappedLongitude) - 180.0
                // Latitude folds back at the poles rather than wrapping: 100 gives 190, |190 -
                // 180| = 10, and 90 - 10 = 80.
                val wrappedLatitude = (latitude + 90.0) % 360.0
                val normalizedLatitude =
                    90.0 - abs((if (wrappedLatitude < 0.0) wrappedLatitude + 360.0 else wrappedLatitude) - 180.0)
                return LocationCoordinate2D(normalizedLatitude, normalizedLongitude)
            }
            return coordinate
        }

        fun latitudeDegreesPerMeter(latitude: Double): Double {
            // Returns the reciprocal of a cosine series in the latitude. At latitude 0 the series
            // sums to about 110574.28, so the result is about 9.04e-6.
            val cos2 = cos(latitude.toRadians() * 2)
            return 1.0 / abs(
                cos(latitude.toRadians() * 4) * 1.17514 + (111132.95255 - cos2 * 559.84957)
                        - cos(latitude.toRadians() * 6) * 0.0023
            )
        }

        fun longitudeDegreesPerMeter(latitude: Double): Double {
            val cos1 = cos(latitude.toRadians())
            val cos3 = cos(latitude.toRadians() * 3)
            // At latitude 0 the series is about 111319.49, giving about 8.98e-6. Toward ±90 all
            // the cosines approach zero, so the result grows without bound.
            return 1.0 / abs(cos(latitude.toRadians() * 5) * 0.11774 + (cos1 * 111412.87733 - cos3 * 93.50412))
        }

        fun LineString.pointAtDistance(
            distance: Double,
        ): Point {
            var distanceAccumulated = 0.0
            var idx = 0
            // The loop ends when it runs off the coordinates, or when it sits on the last vertex
            // and the distance is at least the length covered so far.
            while (idx < coordinates().size && !(distance >= distanceAccumulated && idx == coordinates().size - 1)) {
                // The first vertex whose running length reaches the distance lies at or past the
                // target. Example: with a 100 m first segment and distance 60, the loop sits at
                // vertex 1 with 100 accumulated, so diff is -40.
                if (distanceAccumulated >= distance) {
                    val diff = distance - distanceAccumulated
                    return if (diff == 0.0) {
                        coordinates()[idx]
                    } else {
                        // The bearing from this vertex back to the previous one, minus 180, points
                        // forward along the segment. Moving a negative diff along it steps back
                        // toward the previous vertex, 40 m in the example.
                        val bearing =
                            coordinates()[idx].bearing(coordinates()[idx - 1]) - 180
                        coordinates()[idx].destinationPoint(diff, bearing)
                    }
                } else {
                    // Post-increment: pointB is the current vertex and pointA the next one, so
                    // each pass adds one segment's length.
                    val pointB = coordinates()[idx++]
                    val pointA = coordinates()[idx]
                    distanceAccumulated += haversineDistance(pointB, pointA)
                }
            }
            // Any distance at or beyond the line's total length returns the final coordinate; a
            // single-coordinate line returns that coordinate.
            return coordinates()[coordinates().size - 1]
        }

        fun computeCenterFeature(feature: Feature): Feature {
            val bbox =
                DoubleArray(4) // minlon, minlat, maxlon, maxlat
            bbox[0] = Double.POSITIVE_INFINITY
            bbox[1] = Double.POSITIVE_INFINITY
            bbox[2] = Double.NEGATIVE_INFINITY
            bbox[3] = Double.NEGATIVE_INFINITY
            val pointsList = mutableListOf<Point>()
            // coordAll is called with excludeWrapCoord false, so a polygon's closing coordinate is
            // counted too; it repeats the first one and cannot move the box.
            FeatureCollection.fromFeature(feature).features()!!
                .forEach { feature1 ->
                    pointsList.addAll(TurfMeta.coordAll(feature1, false))
                }
            // If no coordinates are found, the box stays at ±infinity and the centre computed
            // below is NaN.
            pointsList.forEach { point ->
                if (bbox[0] > point.longitude()) {
                    bbox[0] = point.longitude()
                }
                if (bbox[1] > point.latitude()) {
                    bbox[1] = point.latitude()
                }
                if (bbox[2] < point.longitude()) {
                    bbox[2] = point.longitude()
                }
                if (bbox[3] < point.latitude()) {
                    bbox[3] = point.latitude()
                }
            }

            // The centre of the box is not the centroid: a few outlying points shift it as much as
            // many clustered ones.
            return Feature.fromGeometry(
                Point.fromLngLat(
                    (bbox[0] + bbox[2]) / 2,
                    (bbox[1] + bbox[3]) / 2
                ),
                null as JsonObject?,
                null as String?
            )
        }

        fun haversineDistance(
            pointA: Point,
            pointB: Point
        ): Double {

            // convert latitude and longitude from decimal degrees to radians
            val deltaLat = TurfConversion.degreesToRadians(pointB.latitude() - pointA.latitude())
            val deltaLng = TurfConversion.degreesToRadians(pointB.longitude() - pointA.longitude())
            val lat1 = TurfConversion.degreesToRadians(pointA.latitude())
            val lat2 = TurfConversion.degreesToRadians(pointB.latitude())

            // perform the haversine formula
            val a = sin(deltaLat / 2).pow(2.0) +
                    sin(deltaLng / 2).pow(2.0) * cos(lat1) * cos(lat2)
            // c is the central angle in radians; the earth's radius in meters scales it to meters.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))

            // return the value in meters
            return TurfConversion.radiansToLength(c, TurfConstants.UNIT_METERS)
        }

        fun Point.bearing(
            pointB: Point
        ): Double {

            // degrees to radians
            val lon1 = TurfConversion.degreesToRadians(longitude())
            val lon2 = TurfConversion.degreesToRadians(pointB.longitude())
            val lat1 = TurfConversion.degreesToRadians(latitude())
            val lat2 = TurfConversion.degreesToRadians(pointB.latitude())

            // apply formulae
            val a = sin(lon2 - lon1) * cos(lat2)
            val b = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lon2 - lon1)
            // Example: due east along the equator gives a = sin(Δlon) and b = 0, so atan2 returns
            // π/2, that is 90°.
            var bearing = atan2(a, b)
            // atan2 already returns values in [-π, π], so this remainder leaves the value
            // unchanged.
            bearing %= (2 * Math.PI)
            return ((bearing * 180) / PI)
        }

        fun Point.destinationPoint(distance: Double, bearing: Double): Point {
            val lonR = TurfConversion.degreesToRadians(longitude())
            val latR = TurfConversion.degreesToRadians(latitude())
            val bearR = TurfConversion.degreesToRadians(bearing)
            // Meters over the earth's radius give an angular distance in radians, the inverse of
            // haversineDistance.
            val distR = TurfConversion.lengthToRadians(distance, TurfConstants.UNIT_METERS)
            // Example: from (0, 0) with bearing 0 the latitude becomes distR and the longitude
            // stays 0.
            val latCalc =
                asin(sin(latR) * cos(distR) + cos(latR) * sin(distR) * cos(
                    bearR
                ))
            val lonCalc = lonR + atan2(
                sin(bearR) * sin(distR) * cos(latR),
                cos(distR) - sin(latCalc) * sin(latR)
            )

            // The longitude is not wrapped into [-180, 180]. A start at 179° heading east can come
            // back above 180, so callers may need normalizeCoordinate.
            return Point.fromLngLat(lonCalc % (2 * PI) * 180 / PI, (latCalc % (2 * PI) * 180 / PI))
        }

        fun decodeZigZag(i: Int): Int {
            // Maps the unsigned zigzag form back to a signed value: 0→0, 1→-1, 2→1, 3→-2. For 3: 3
            // ushr 1 = 1, -(3 and 1) = -1, and 1 xor -1 = -2.
            return (i ushr 1) xor -(i and 1)
        }

        fun writeIntLittleEndian(dest: ByteArray, value: Long, offset: Int) {
            var value = value
            var offset = offset
            for (i in 0..3) {
                // Writes the low 32 bits, least significant byte first: 0x01020304 lands as 04 03
                // 02 01. dest needs four bytes from offset.
                dest[offset++] = (value and 0xffL).toByte()
                value = value shr 8
            }
        }

        fun readIntLittleEndian(offset: Int, src: ByteArray): Long {
            val firstByte = (0xff and src[offset].toInt()).toLong()
            val secondByte = (0xff and src[offset + 1].toInt()).toLong()
            val thirdByte = (0xff and src[offset + 2].toInt()).toLong()
            val fourthByte = (0xff and src[offset + 3].toInt()).toLong()
            val result = firstByte +
                    (secondByte shl 8) +
                    (thirdByte shl 16) +
                    (fourthByte shl 24)
            // The bytes are masked to 0..255 before shifting, so sign extension cannot leak in;
            // the result is the unsigned 32-bit value as a Long.
            return result and 0xffff_ffffL
        }

        /**
         * Computes the Poly1305 tag of [message] with a 32-byte key: the first 16 bytes are `r`,
         * the last 16 bytes are `s`.
         */
        fun poly1305Mac(key: ByteArray, message: ByteArray): ByteArray {
            // With an empty message the loop never runs, h stays 0, and the tag equals the key's
            // last 16 bytes.
            if (key.size != 32) throw IllegalArgumentException("The key length in bytes must be 32.")

            // Accumulator in 5 limbs of 26 bits each stored as 64-bit values
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0

            // Clamped 'r' in 5 limbs of 26 bits each, stored as 64-bit values
            var r0 = readIntLittleEndian(0, key) and 0x3ffffffL
            var r1 = readIntLittleEndian(3, key) shr 2 and 0x3ffff03L
            var r2 = readIntLittleEndian(6, key) shr 4 and 0x3ffc0ffL
            var r3 = readIntLittleEndian(9, key) shr 6 and 0x3f03fffL
            var r4 = readIntLittleEndian(12, key) shr 8 and 0x0fffffL

            // r1..r4 multiplied by 5 for the modular reduction
            val s1 = r1 * 5
            val s2 = r2 * 5
            val s3 = r3 * 5
            val s4 = r4 * 5

            // 17 bytes long temporary buffer for message chunks
            val block = ByteArray(17)
            var i = 0
            while (i < message.size) {
                // Each step takes at most 16 message bytes; only the final chunk can be shorter.
                val n = min(block.size - 1, message.size - i)
                System.arraycopy(message, i, block, 0, n)
                // A 1 byte is appended after the chunk: bit 128 for a full 16-byte chunk, bit 8·n
                // for a shorter final one.
                block[n] = 1
                // Clears bytes left over from the previous, longer chunk, so they do not enter the
                // sum.
                if (n != block.size - 1) Arrays.fill(block, n + 1, block.size, 0.toByte())
                h0 += readIntLittleEndian(0, block) and 0x3ffffffL
                h1 += readIntLittleEndian(3, block) shr 2 and 0x3ffffffL
                h2 += readIntLittleEndian(6, block) shr 4 and 0x3ffffffL
                h3 += readIntLittleEndian(9, block) shr 6 and 0x3ffffffL
                // block[16] is set only for a full chunk; shifting it by 24 puts it at bit 104 +
                // 24 = 128.
                h4 += readIntLittleEndian(12, block) shr 8 and 0x3ffffffL or (block[16].toLong() shl 24)
                // Multiplies the accumulator by r limb by limb. Limbs stay under 2^26 and r limbs
                // under 2^26, so the five-term sums fit in a Long.
                val d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1
                var d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2
                var d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3
                var d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4
                var d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0
                // Carries each product limb into the next so that h returns to five 26-bit limbs.
                // The carry out of the top limb is multiplied by 5 and added to h0.
                h0 = d0 and 0x3ffffffL
                val c0 = d0 shr 26
                d1 += c0
                h1 = d1 and 0x3ffffffL
                val c1 = d1 shr 26
                d2 += c1
                h2 = d2 and 0x3ffffffL
                val c2 = d2 shr 26
                d3 += c2
                h3 = d3 and 0x3ffffffL
                val c3 = d3 shr 26
                d4 += c3
                h4 = d4 and 0x3ffffffL
                val c4 = d4 shr 26
                h0 += c4 * 5
                h1 += h0 shr 26
                h0 = h0 and 0x3ffffffL
                i += block.size - 1
            }
            // After the last block this finishes carrying so that every limb is below 2^26 again.
            h2 += h1 shr 26
            h1 = h1 and 0x3ffffffL
            h3 += h2 shr 26
            h2 = h2 and 0x3ffffffL
            h4 += h3 shr 26
            h3 = h3 and 0x3ffffffL
            h0 += (h4 shr 26) * 5
            h4 = h4 and 0x3ffffffL
            h1 += h0 shr 26
            h0 = h0 and 0x3ffffffL
            // Computes h + 5 - 2^130, which is h - (2^130 - 5). It is negative exactly when h is
            // already below the modulus.
            val g0 = h0 + 5
            val g1 = h1 + (g0 shr 26)
            val g2 = h2 + (g1 shr 26)
            val g3 = h3 + (g2 shr 26)
            val g4 = h4 + (g3 shr 26) - (1L shl 26)
            // mask is all ones when g4 is negative and zero otherwise. ng is its complement, so
            // each limb keeps h in the first case and takes g = h - p in the second, without
            // branching.
            val mask = g4 shr 63
            val ng = -(1L + mask)
            h0 = h0 and mask or (g0 and 0x3ffffffL and ng)
            h1 = h1 and mask or (g1 and 0x3ffffffL and ng)
            h2 = h2 and mask or (g2 and 0x3ffffffL and ng)
            h3 = h3 and mask or (g3 and 0x3ffffffL and ng)
            h4 = h4 and mask or (g4 and ng)
            // Repacks the five 26-bit limbs into four 32-bit words: h0 takes bits 0..31, h1 bits
            // 32..63, and so on.
            h0 = h0 or (h1 shl 26) and 0xffFFffFFL
            h1 = (h1 shr 6 or (h2 shl 20)) and 0xffFFffFFL
            h2 = (h2 shr 12 or (h3 shl 14)) and 0xffFFffFFL
            h3 = (h3 shr 18 or (h4 shl 8)) and 0xffFFffFFL
            // Adds s, the key's last 16 bytes, with carries between words. The carry out of the
            // top word is dropped, giving the sum modulo 2^128.
            val f0 = h0 + readIntLittleEndian(16, key)
            val f1 = h1 + readIntLittleEndian(20, key) + (f0 shr 32)
            val f2 = h2 + readIntLittleEndian(24, key) + (f1 shr 32)
            val f3 = h3 + readIntLittleEndian(28, key) + (f2 shr 32) and 0xffFFffFFL
            val authCode = ByteArray(16)
            writeIntLittleEndian(authCode, f0 and 0xffFFffFFL, 0)
            writeIntLittleEndian(authCode, f1 and 0xffFFffFFL, 4)
            writeIntLittleEndian(authCode, f2 and 0xffFFffFFL, 8)
            writeIntLittleEndian(authCode, f3, 12)
            return authCode
        }

        /** Converts this [Iterable] to an [ImmutableList].  */
        fun <E> Iterable<E>.toPersistentList(): ImmutableList<E> {
            // An instance that is already immutable is returned as is, and a builder is built.
            // Anything else is copied into a new persistent list, keeping its order.
            return when (this) {
                is ImmutableList<E> -> this
                is PersistentList.Builder<E> -> build()
                else -> persistentListOf<E>() + this
            }
        }

        /** Converts this [Collection] to an [ImmutableSet].  */
        fun <E> Collection<E>.toPersistentSet(): ImmutableSet<E> {
            // Duplicates collapse as in any set. persistentSetOf keeps the first-insertion order
            // of the copied elements.
            return when (this) {
                is ImmutableSet<E> -> this
                is PersistentSet.Builder<E> -> build()
                else -> persistentSetOf<E>() + this
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = when {
            // The identity check also makes two nulls equal. Otherwise null sorts before any
            // value, and non-null values use their own compareTo.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }

        fun Double.toRadians(): Double =
            this * PI / 180

        fun LocationCoordinate2D.toLongLat(): Point {
            return Point.fromLngLat(longitude, latitude)
        }

        fun RecyclerView.addItemDecorationOnce(decoration: RecyclerView.ItemDecoration) {
            // Decorations are matched by class alone, so a second instance of the same class is
            // not added even if it is set up differently.
            if ((0 until itemDecorationCount).none { getItemDecorationAt(it).javaClass == decoration.javaClass }) {
                addItemDecoration(decoration)
            }
        }

        fun <T> RequestBuilder<T>.placeholderWithError(resId: Int): RequestBuilder<T> {
            // Uses the same resource while loading and when loading fails.
            return placeholder(resId).error(resId)
        }

        fun <T> RequestBuilder<T>.placeholderWithErrorDrawable(drawable: Drawable?): RequestBuilder<T> {
            return placeholder(drawable).error(drawable)
        }

        fun findParentRecyclerView(view: View?): RecyclerView? {
            if (view == null) {
                return null
            }
            // Walks up the hierarchy and returns the nearest RecyclerView ancestor. It stops with
            // null when a parent is missing or is not a View.
            val parent: ViewParent? = view.parent
            if (parent is RecyclerView) {
                return parent
            }
            if (parent is View) {
                return findParentRecyclerView(parent)
            }
            return null
        }
    }
}
