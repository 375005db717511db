// The rest of the first commit's app.data.convert.ValueConverters: the roles R8 merged into it besides
// the database column codec. Its column branches (regions, instants, coordinates, snow conditions, trail
// maps, zone offsets) are built as src/main/java/app/data/convert/ValueAdapter.kt, the name
// ModuleFactory gives that codec. Waits here until its callers are found.
package app.data.convert

import android.graphics.Canvas
import app.card.CardLayout
import app.card.RoundRectDrawable
import app.card.ShadowDrawable
import app.db.QueryCallbacks
import app.events.EventsViewModel
import app.flags.FlagSupplier
import app.records.ResortRegion
import app.records.SnowSurface
import app.resort.model.FeatureStatus
import app.resort.model.FeatureStatusClosed
import app.resort.model.FeatureStatusGroomed
import app.resort.model.FeatureStatusHold
import app.resort.model.FeatureStatusOpen
import app.resort.model.FeatureStatusOpenUntil
import app.resort.model.FeatureStatusScheduled
import app.resort.model.FeatureStatusUnknown
import app.resort.model.FeatureStatusWarning
import app.resort.model.Partial
import app.resort.model.PartialCorrected
import app.slopes.util.SlopesUtils
import app.time.DateTimeException
import app.time.LocalDate
import app.time.Month
import app.time.ZoneId
import app.time.chrono.Chronology
import app.time.chrono.IsoChronology
import app.time.temporal.ChronoField
import app.time.temporal.TemporalAccessor
import app.time.temporal.TemporalQueries
import app.time.temporal.TemporalQuery
import app.toast.ToastViewModel
import app.widget.CardDelegate
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import java.io.Reader
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset

/** Value converters, no-op callbacks and temporal queries; [kind] selects the behaviour. */
open class ValueConverters(@JvmField val kind: Int) : ValueConverter, EventsViewModel,
    ToastViewModel, TemporalQuery, FlagSupplier {

    override fun get(): Any {
        val flags = U3_2.u.t.t as V3_2
        // The value is cast to Boolean, so any other type throws ClassCastException.
        val enabled = W3_2.a.b() as Boolean
        return enabled
    }

    /**
     * Wall-clock time, so it can jump when the device clock changes.
     */
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Ignores the flag and returns this same instance, so chained calls keep working on it. start,
     * destroy, stop and update below do nothing either.
     */
    override fun configure(enabled: Boolean): EventsViewModel = this

    override fun start() {}

    override fun destroy() {}

    /**
     * Reports success without drawing anything.
     */
    override fun draw(canvas: Canvas): Boolean = true

    override fun stop() {}

    override fun update(code: Int, value: Any?) {}

    override fun queryFrom(temporal: TemporalAccessor): Any? {
        // Kind 21 answers the month of the temporal; every other kind, including DEFAULT's 0,
        // answers its region zone.
        return when (kind) {
            21 -> {
                var accessor: TemporalAccessor = temporal
                if (accessor is Month) {
                    accessor
                } else {
                    try {
                        // A non-ISO date is first converted to an ISO LocalDate, so the month read
                        // is the ISO month rather than that chronology's own.
                        if (IsoChronology.INSTANCE != Chronology.from(accessor)) {
                            accessor = LocalDate.from(accessor)
                        }
                        Month.of(accessor.get(ChronoField.MONTH_OF_YEAR))
                    } catch (e: DateTimeException) {
                        // Wraps the failure with the accessor and its class name. After a
                        // successful conversion, the message shows the converted LocalDate.
                        throw DateTimeException(
                            "Unable to obtain Month from TemporalAccessor: " + accessor + ", type " +
                                accessor.javaClass.name,
                            e,
                        )
                    }
                }
            }
            else -> {
                // Only a region zone is returned: no zone, or a zone that is a fixed offset, gives
                // null.
                val zone = temporal.query(TemporalQueries.ZONE_ID) as ZoneId?
                if (zone == null || zone is app.time.ZoneOffset) null else zone
            }
        }
    }


    /**
     * Always false for any sequence.
     */
    open fun accepts(sequence: CharSequence): Boolean = false

    open fun updateElevation(delegate: CardDelegate, elevation: Float) {
        val background = delegate.background as RoundRectDrawable
        val card = delegate.card as CardLayout
        val useCompatPadding = card.useCompatPadding
        val preventCornerOverlap = card.preventCornerOverlap
        // The background is updated and invalidated only when the elevation or one of the two card
        // flags differs from what it holds. Repeated calls with the same values therefore trigger
        // no redraw.
        if (elevation != background.padding || background.insetForPadding != useCompatPadding ||
            background.insetForRadius != preventCornerOverlap
        ) {
            background.padding = elevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding, the card gets no shadow padding at all.
        if (!card.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val shadowBackground = delegate.background as RoundRectDrawable
        val padding = shadowBackground.padding
        val radius = shadowBackground.radius
        // Rounded up to whole pixels, so a computed 3.2 becomes 4.
        val horizontal = Math.ceil(
            ShadowDrawable.calculateHorizontalPadding(padding, radius, card.preventCornerOverlap).toDouble(),
        ).toInt()
        val vertical = Math.ceil(
            ShadowDrawable.calculateVerticalPadding(padding, radius, card.preventCornerOverlap).toDouble(),
        ).toInt()
        delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        /**
         * Shared instance of kind 0, so its queryFrom takes the zone branch.
         */
        @JvmField
        val DEFAULT = ValueConverters(0)

        @JvmStatic
        fun joinWithColon(prev: String?, memo: String?): String? {
            // A null prev returns memo unchanged, even if memo is null. Otherwise the two are
            // joined with ':' and a null memo appears as "null", so "x" and null give "x:null".
            val next = prev ?: return memo
            return "$next:$memo"
        }

        /** Reads until [buffer] is full or the stream ends; returns -1 if nothing could be read. */
        @JvmStatic
        fun readFully(input: Reader, buffer: CharArray): Int {
            // Only a first read returning -1 makes the method return -1. A later -1 just stops the
            // loop and returns the count so far: a 10-char buffer with 5 chars left in the stream
            // gives 5.
            val length = buffer.size
            var position = input.read(buffer, 0, length)
            if (position < 0) {
                return -1
            }
            while (position < length) {
                val count = input.read(buffer, position, length - position)
                if (count < 0) {
                    break
                }
                position += count
            }
            return position
        }

        /**
         * Codes 0 to 9 map to one status each. The time is used only by codes 1, 3 and 5, and the
         * widths only by 7 and 8, so createCriterion(7, minWidth = 1.0) gives Partial(1.0, null).
         * Any other code gives null.
         */
        @JvmStatic
        fun createCriterion(
            servicesViewModel: Int,
            time: LocalTime? = null,
            minWidth: Double? = null,
            maxWidth: Double? = null,
        ): FeatureStatus? =
            when (servicesViewModel) {
                0 -> FeatureStatusOpen
                1 -> FeatureStatusOpenUntil(time)
                2 -> FeatureStatusClosed
                3 -> FeatureStatusScheduled(time)
                4 -> FeatureStatusGroomed
                5 -> FeatureStatusHold(time)
                6 -> FeatureStatusWarning
                7 -> Partial(minWidth, maxWidth)
                8 -> PartialCorrected(minWidth, maxWidth)
                9 -> FeatureStatusUnknown
                else -> null
            }
    }
}
