/*
 * Works out the expiry time of three kinds of access records, and holds shared helpers. The
 * helpers run DataStore migrations, size sheets to the window, build polygons from coordinate
 * rings, check index ranges and wrap or unwrap ResultFailure values. getDateTime only returns an
 * expiry when isNotExpired also holds. withCauseDetails is the step both log trees run on every
 * message before writing it, so that IOException cause chains show as short one-line causes.
 */
package app.deeplink

import android.content.Context
import android.view.View
import androidx.datastore.core.DataMigration
import androidx.window.layout.WindowMetricsCalculator
import app.color.Polygon2
import app.records.SubscribedUntil
import app.records.TemporaryAccess
import app.records.TrialAccess
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.R
import outcome.ResultFailure
import java.io.IOException
import java.time.ZonedDateTime
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.math.min

abstract class AppUtils {
    /**
     * Returns the record's expiry only while isNotExpired holds, and null once it has passed or
     * for any other subtype.
     */
    open fun getDateTime(): ZonedDateTime? {
        return when (this) {
            is SubscribedUntil -> if (this.isNotExpired) {
                this.expires
            } else {
                null
            }

            is TrialAccess -> if (this.isNotExpired) {
                this.expires
            } else {
                null
            }

            is TemporaryAccess -> if (this.isNotExpired) {
                this.expires
            } else {
                null
            }

            else -> null
        }
    }

    /**
     * The check is !isBefore(now), so an expiry equal to the current instant still counts as not
     * expired. Subtypes other than the three listed count as expired.
     */
    open val isNotExpired: Boolean
        get() = when (this) {
            is SubscribedUntil -> !this.expires.isBefore(ZonedDateTime.now())
            is TrialAccess -> !this.expires.isBefore(ZonedDateTime.now())
            is TemporaryAccess -> !this.expires.isBefore(ZonedDateTime.now())
            else -> false
        }

    companion object {
        /**
         * Pairs with throwOnFailure, which rethrows the wrapped exception.
         */
        inline fun failure(exception: Throwable): ResultFailure {
            return ResultFailure(exception)
        }

        /**
         * Applies the migrations in a single update, then runs every collected clean-up,
         * rethrowing the first clean-up failure with later ones added as suppressed.
         */
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, initializerApi: InitializerApi<T>) {
            // Clean-ups are only collected inside the update and run after it has finished, so a
            // clean-up never runs while the data is still being rewritten.
            val cleanUps = mutableListOf<suspend () -> Unit>()

            // The fold passes each migration the output of the one before, so list order matters.
            // A migration whose shouldMigrate is false passes the data on unchanged and adds no
            // clean-up.
            initializerApi.updateData { startingData ->
                migrations.fold(startingData) { data, migration ->
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }

            // Every clean-up runs even when an earlier one throws. For example, if the first and
            // third of three clean-ups throw, the first one's exception is thrown with the third
            // attached as suppressed.
            var throwableOrNull: Throwable? = null
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (throwable: Throwable) {
                    val first = throwableOrNull
                    if (first == null) {
                        throwableOrNull = throwable
                    } else {
                        first.addSuppressed(throwable)
                    }
                }
            }

            throwableOrNull?.let { throw it }
        }


        /**
         * Caps the sheet at the sheet_max_width dimension. A 1200 px window with a 600 px maximum
         * gives 600, and a 400 px window gives 400.
         */
        fun Context.getSheetWidth(): Int {
            return min(getScreenWidth(), resources.getDimensionPixelSize(R.dimen.sheet_max_width))
        }

        /**
         * Returns the width of the current window in pixels.
         */
        fun Context.getScreenWidth(): Int {
            return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.width()
        }

        /**
         * Returns the height of the current window in pixels.
         */
        fun Context.getScreenHeight(): Int {
            return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.height()
        }

        /** [getScreenHeight] in the called form. */
        @JvmName("screenHeightOf")
        fun getScreenHeight(context: Context): Int = context.getScreenHeight()

        /**
         * Pads both sides so the content is a centred column of sheet_max_width. A 1000 px window
         * with a 600 px maximum gives 200 per side, while larger existing padding is kept. Integer
         * division turns 1001 px into 200 as well.
         */
        fun View.applyMaxWidthPadding(): Int {
            val leftRightPadding = (context.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.sheet_max_width)) / 2
            // When the window is no wider than the maximum, the padding is left untouched and 0 is
            // returned.
            if (leftRightPadding <= 0) {
                return 0
            }
            val paddingStart = maxOf(paddingStart, leftRightPadding)
            val paddingEnd = maxOf(paddingEnd, leftRightPadding)
            setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            return leftRightPadding
        }


        /**
         * When the cause chain of [e] contains an [IOException], replaces the stack trace that
         * follows the exception in [message] with the chain's causes, one per line.
         */
        fun withCauseDetails(message: String, e: Throwable?): String {
            if (e == null) {
                return message
            }
            // An identity set ends the cause walk at the first throwable already seen, so a cyclic
            // cause chain cannot loop forever.
            val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
            val throwables = generateSequence(e) { it.cause }
                .takeWhile(seen::add)
                .toList()

            if (throwables.isNotEmpty()) {
                if (throwables.none { it is IOException }) {
                    return message
                }
                // The search text is the top throwable's toString, whatever its type, not the
                // IOException found in the chain.
                val ioException = e.toString()
                // Everything from the line that starts with that text is replaced.
                // "Failed\njava.io.IOException: x\n\tat ..." becomes "Failed\n" followed by the
                // causes. A message that starts with the text is replaced whole, and one that
                // contains it nowhere is returned unchanged.
                val index = if (message.contains("\n$ioException")) {
                    message.indexOf("\n$ioException") + 1
                } else if (!message.startsWith(ioException)) {
                    return message
                } else {
                    0
                }
                // Each cause is printed with toString, which gives its class and message but no
                // stack frames.
                return message.substring(0, index) + throwables.joinToString("\nCaused by: ")
            }
            return message
        }

        @JvmStatic
        fun buildPolygon(rings: List<List<LocationCoordinate2D>>): Polygon2? {
            // A ring with fewer than 3 distinct valid points becomes null. [A,B,C] is closed to
            // [A,B,C,A], while [A,B,A] has only 2 distinct points and becomes null.
            val polygonRings = rings.map { ring ->
                // Remove invalid coordinates from list, ensure there are enough points and polygon is closed
                ring.filter { it.isValidCoordinate() }
                    .let { cleanRing ->
                        if (cleanRing.toSet().size < 3) {
                            null
                        } else if (cleanRing.last() != cleanRing.first()) {
                            cleanRing + cleanRing.first()
                        } else {
                            cleanRing
                        }
                    }
            }

            // firstOrNull yields null both for an empty list and for a first ring that was
            // dropped, so either case gives no polygon.
            val exteriorRing = polygonRings.firstOrNull() ?: return null

            // Interior rings that failed are dropped on their own rather than voiding the whole
            // polygon.
            return Polygon2(listOf(exteriorRing) + polygonRings.drop(1).filterNotNull())
        }

        /**
         * Both ranges are inclusive, so the poles and ±180 pass. NaN fails the range comparisons
         * and is rejected.
         */
        fun LocationCoordinate2D.isValidCoordinate(): Boolean {
            val longitude = this.longitude
            val latitude = this.latitude

            val isNullIsland = latitude == 0.0 && longitude == 0.0

            // (0, 0) is treated as missing; other values must lie in the valid ranges
            return !isNullIsland && latitude in -90.0..90.0 && longitude in -180.0..180.0
        }

        /**
         * The range check comes before the order check. (-1, 3, 10) and (5, 12, 10) throw
         * IndexOutOfBoundsException, while (5, 3, 10) throws IllegalArgumentException. endIndex
         * may equal size because it is exclusive.
         */
        fun checkBounds(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        /**
         * Same checks and order as checkBounds, with from/to names in the messages.
         */
        fun checkFromToBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun Any?.throwOnFailure() {
            if (this is ResultFailure)
                throw exception
        }
    }
}
