/*
 * One class serves several small roles, and the constructor code picks the behaviour where it
 * matters. Code 28 converts ski regions to and from their raw strings, and every other code
 * converts Instants to and from seconds. get returns the same Boolean whatever the code, and the
 * toggle methods do nothing. The companion builds a resort-picker dialog from a location
 * selection, writes track samples as comma-separated lines, and holds one shared instance for each
 * code from 0 to 23.
 */
package app.config

import android.graphics.Canvas
import app.activity2.LocationSelection
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.common.ActivityNotificationFactory
import app.common.LanguageManager
import app.flow.suspend.toBundle
import app.logbook.SelectResortArgs
import app.logbook.SelectResortDialogFragment
import app.model.SkiRegion
import app.ui.ExpandToggle
import app.util.DurationConverter
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import export.gpx.GpxWriter
import java.io.Serializable
import java.time.Instant

/**
 * Shared implementation whose behaviour is picked by [code]: flag values,
 * column value conversions and a no-op toggle.
 */
class FlagReader(val code: Int) : FlagSupplier, ExpandToggle {
    /**
     * The when has only an else branch, so the code never matters here; the first cast's result is
     * discarded, and the block yields the Boolean cast on its last line.
     */
    override fun get(): Any? = when (this.code) {
        else -> {
            i4_2.x.w.w as j4_2
            k4_2.a.b() as Boolean
        }
    }

    /**
     * Converts a [SkiRegion] to its raw value, or an [Instant] to seconds.
     */
    fun toStored(value: Any?): Any? = when (code) {
        // Any code other than 28 expects an Instant, and a value of another type makes the cast
        // throw.
        28 -> (value as SkiRegion).rawValue
        else -> DurationConverter.instantToSeconds(value as Instant)
    }

    /**
     * Inverse of [toStored].
     */
    fun fromStored(stored: Serializable): Any = when (code) {
        // first throws NoSuchElementException when no region's rawValue equals the stored string.
        28 -> SkiRegion.entries.first { it.rawValue == stored as String }
        else -> DurationConverter.secondsToInstant((stored as Number).toDouble())
    }

    override fun destroy() {
    }


    /**
     * Ignores state and hands back this same instance.
     */
    override fun withState(state: Boolean): ExpandToggle? {
        return this
    }

    override fun reset() {
    }

    /**
     * Reports true without drawing anything on the canvas.
     */
    override fun draw(canvas: Canvas): Boolean {
        return true
    }

    companion object {


        fun newLocationFragment(
            languageManager: LanguageManager,
            selection: LocationSelection?,
        ): SelectResortDialogFragment {
            val fragment = SelectResortDialogFragment()
            // A null selection yields arguments that are all null; otherwise each field is copied
            // from the selection and its location, and the display name is resolved through the
            // language manager.
            fragment.setArguments(
                SelectResortArgs(
                    selection?.selected,
                    selection?.location?.id,
                    selection?.let { ActivityNotificationFactory.displayName(it.location, languageManager) },
                    selection?.location?.locationName,
                    selection?.location?.coordinate?.latitude,
                    selection?.location?.coordinate?.longitude,
                    selection?.location?.distance,
                    selection?.location?.logoUrl,
                    selection?.location?.country,
                    selection?.location?.adminArea,
                    selection?.location?.partOf,
                    selection?.location?.useGroupNaming,
                    selection?.location?.closedOn
                ).toBundle())
            return fragment
        }

        fun toCsv(locations: List<TrackPoint>): GpxWriter {
            val writer = GpxWriter()
            for (point in locations) {
                // Every point must be a LocationSample or this cast throws; each line holds eight
                // fields: time in seconds, latitude, longitude, altitude, bearing, speed, vertical
                // accuracy and horizontal accuracy.
                val sample = point as LocationSample
                writer.append("${TrackPoint.coordinate.format(DurationConverter.instantToSeconds(sample.time()))},${TrackPoint.coordinate.format(sample.toCoordinate().latitude)},${TrackPoint.coordinate.format(sample.toCoordinate().longitude)},${TrackPoint.coordinate.format(sample.location.altitude)},${TrackPoint.metric.format(sample.bearing())},${TrackPoint.coordinate.format(sample.speed())},${TrackPoint.metric.format(sample.verticalAccuracy())},${TrackPoint.metric.format(sample.horizontalAccuracy())}\n")
            }
            return writer
        }

        /**
         * Shared instances for codes 0 to 23; none of them uses code 28, so all of them convert
         * Instants in toStored and fromStored.
         */
        val reader0 = FlagReader(0)
        val reader10 = FlagReader(10)
        val reader11 = FlagReader(11)
        val reader12 = FlagReader(12)
        val reader13 = FlagReader(13)
        val reader14 = FlagReader(14)
        val reader15 = FlagReader(15)
        val reader16 = FlagReader(16)
        val reader17 = FlagReader(17)
        val reader18 = FlagReader(18)
        val reader19 = FlagReader(19)
        val reader1 = FlagReader(1)
        val reader20 = FlagReader(20)
        val reader21 = FlagReader(21)
        val reader22 = FlagReader(22)
        val reader23 = FlagReader(23)
        val reader2 = FlagReader(2)
        val reader3 = FlagReader(3)
        val reader4 = FlagReader(4)
        val reader5 = FlagReader(5)
        val reader6 = FlagReader(6)
        val reader7 = FlagReader(7)
        val reader8 = FlagReader(8)
        val reader9 = FlagReader(9)
    }
}
