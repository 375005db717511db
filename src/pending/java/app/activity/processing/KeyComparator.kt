package app.activity.processing

import android.view.View
import app.activity.ActionItem
import app.db.Action
import app.db.Friend
import app.files.FileUtils
import app.location.Location2
import app.options.SortableOption
import app.resorts.ResortDataProvider
import app.search.LibraryRow
import app.search.LibraryViewModel
import app.search.LocationOption
import app.search.TripStops
import app.timeline.TimeEntry
import app.ui.ListEntry
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.LocationLog
import com.zalmetix.slopes.vo.ResortDatum
import com.zalmetix.slopes.vo.weather.WeatherFlag
import java.io.File
import java.time.Instant
import java.util.Locale

/**
 * kind selects both the element type and the sort key. Both arguments are cast, so passing
 * elements of the wrong type throws ClassCastException.
 */
class KeyComparator(val kind: Int) : Comparator<Any> {

	/**
	 * The provider is ignored; this always builds kind 24, which orders by distance.
	 */
	constructor(provider: ResortDataProvider) : this(24)

	override fun compare(first: Any, second: Any): Int {
		return when (kind) {
			// compareValues puts a null key before any non-null key.
			0 -> compareValues((first as Action).start, (second as Action).start)
			1 -> compareValues((first as Action).start, (second as Action).start)
			2 -> compareValues((first as SegmentOverride).start, (second as SegmentOverride).start)
			3 -> compareValues((first as ListEntry).sortKey, (second as ListEntry).sortKey)
			4 -> compareValues((first as SegmentTracker2).startTime(), (second as SegmentTracker2).startTime())
			5 -> compareValues((first as SegmentTracker2).startTime(), (second as SegmentTracker2).startTime())
			6 -> compareValues((first as ActionItem).action.start, (second as ActionItem).action.start)
			7 -> compareValues((first as Action).start, (second as Action).start)
			8 -> compareValues((first as Action).start, (second as Action).start)
			9 -> {
				val view = first as View
				val otherView = second as View
				view.top - otherView.top
			}
			10 -> compareValues((first as Location2).time(), (second as Location2).time())
			11 -> compareValues((first as Location2).time(), (second as Location2).time())
			12 -> {
				// Segments without a start sort last
				val firstStart = ((first as Pair<*, *>).first as SegmentTracker2).startTime() ?: Instant.MAX
				val secondStart = ((second as Pair<*, *>).first as SegmentTracker2).startTime() ?: Instant.MAX
				compareValues(firstStart, secondStart)
			}
			13 -> {
				// Locale.ROOT keeps the order the same on every device locale, e.g. under Turkish
				// casing rules for "I".
				val name = (first as SortableOption).name.lowercase(Locale.ROOT)
				val otherName = (second as SortableOption).name.lowercase(Locale.ROOT)
				compareValues(name, otherName)
			}
			14 -> {
				val entry = first as TimeEntry
				val otherEntry = second as TimeEntry
				entry.order - otherEntry.order
			}
			15 -> compareValues((first as Friend).shortName, (second as Friend).shortName)
			16 -> {
				val values = first as IntArray
				val otherValues = second as IntArray
				values[0] - otherValues[0]
			}
			// The arguments are swapped, so this sorts descending: names in reverse order, and
			// below, newest creation time first.
			17 -> compareValues((second as File).name, (first as File).name)
			18 -> compareValues(FileUtils.creationTime(second as File), FileUtils.creationTime(first as File))
			19 -> compareValues((first as Location2).time(), (second as Location2).time())
			20 -> compareValues((first as Location2).time(), (second as Location2).time())
			21 -> compareValues((first as LocationLog).time, (second as LocationLog).time)
			// Descending by score.
			22 -> compareValues((second as WeatherFlag).score, (first as WeatherFlag).score)
			23 -> compareValues((second as WeatherFlag).score, (first as WeatherFlag).score)
			24 -> compareValues((first as ResortDatum).distance, (second as ResortDatum).distance)
			25 -> compareValues((first as TripStops).start, (second as TripStops).start)
			// Descending by value. Since compareValues ranks null lowest, null values end up last.
			26 -> compareValues((second as Map.Entry<*, *>).value as Int?, (first as Map.Entry<*, *>).value as Int?)
			27 -> {
				val name = (first as LibraryRow).name
				val otherName = (second as LibraryRow).name
				String.CASE_INSENSITIVE_ORDER.compare(name, otherName)
			}
			28 -> {
				val country = (first as LocationOption).country
				val otherCountry = (second as LocationOption).country
				String.CASE_INSENSITIVE_ORDER.compare(country, otherCountry)
			}
			else -> {
				val title = (first as LibraryViewModel).title
				val otherTitle = (second as LibraryViewModel).title
				String.CASE_INSENSITIVE_ORDER.compare(title, otherTitle)
			}
		}
	}
}
