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

// The rest of KeyComparator.kt: the kinds no file in the tree constructs (its callers use only
// -1, 0, 1, 4, 5, 7, 11, 22, 23, 24). Each goes back into the `when` once a caller needs it and its names compile.
// ---- 2
// 			2 -> compareValues((first as SegmentOverride).start, (second as SegmentOverride).start)
// ---- 3
// 			3 -> compareValues((first as ListEntry).sortKey, (second as ListEntry).sortKey)
// ---- 6
// 			6 -> compareValues((first as ActionItem).action.start, (second as ActionItem).action.start)
// ---- 8
// 			8 -> compareValues((first as Action).start, (second as Action).start)
// ---- 9
// 			9 -> {
// 				val view = first as View
// 				val otherView = second as View
// 				view.top - otherView.top
// 			}
// ---- 10
// 			10 -> compareValues((first as Location2).time(), (second as Location2).time())
// ---- 12
// 			12 -> {
// 				// Segments without a start sort last
// 				val firstStart = ((first as Pair<*, *>).first as SegmentTracker2).startTime() ?: Instant.MAX
// 				val secondStart = ((second as Pair<*, *>).first as SegmentTracker2).startTime() ?: Instant.MAX
// 				compareValues(firstStart, secondStart)
// 			}
// ---- 13
// 			13 -> {
// 				// Locale.ROOT keeps the order the same on every device locale, e.g. under Turkish
// 				// casing rules for "I".
// 				val name = (first as SortableOption).name.lowercase(Locale.ROOT)
// 				val otherName = (second as SortableOption).name.lowercase(Locale.ROOT)
// 				compareValues(name, otherName)
// 			}
// ---- 14
// 			14 -> {
// 				val entry = first as TimeEntry
// 				val otherEntry = second as TimeEntry
// 				entry.order - otherEntry.order
// 			}
// ---- 15
// 			15 -> compareValues((first as Friend).shortName, (second as Friend).shortName)
// ---- 16
// 			16 -> {
// 				val values = first as IntArray
// 				val otherValues = second as IntArray
// 				values[0] - otherValues[0]
// 			}
// ---- 17
// 			// The arguments are swapped, so this sorts descending: names in reverse order, and
// 			// below, newest creation time first.
// 			17 -> compareValues((second as File).name, (first as File).name)
// ---- 18
// 			18 -> compareValues(FileUtils.creationTime(second as File), FileUtils.creationTime(first as File))
// ---- 19
// 			19 -> compareValues((first as Location2).time(), (second as Location2).time())
// ---- 20
// 			20 -> compareValues((first as Location2).time(), (second as Location2).time())
// ---- 21
// 			21 -> compareValues((first as LocationLog).time, (second as LocationLog).time)
// ---- 25
// 			25 -> compareValues((first as TripStops).start, (second as TripStops).start)
// ---- 26
// 			// Descending by value. Since compareValues ranks null lowest, null values end up last.
// 			26 -> compareValues((second as Map.Entry<*, *>).value as Int?, (first as Map.Entry<*, *>).value as Int?)
// ---- 27
// 			27 -> {
// 				val name = (first as LibraryRow).name
// 				val otherName = (second as LibraryRow).name
// 				String.CASE_INSENSITIVE_ORDER.compare(name, otherName)
// 			}
// ---- 28
// 			28 -> {
// 				val country = (first as LocationOption).country
// 				val otherCountry = (second as LocationOption).country
// 				String.CASE_INSENSITIVE_ORDER.compare(country, otherCountry)
// 			}
