/*
 * Orders objects of several types by a key picked by the integer kind. Both arguments are cast to
 * the type that kind expects, so passing another type throws ClassCastException.
 */
package app.activity.processing

import app.db.Action
import app.location.Location2
import app.resorts.ResortDataProvider
import app.search.LibraryViewModel
import com.zalmetix.slopes.vo.ResortDatum
import com.zalmetix.slopes.vo.weather.WeatherFlag

class KeyComparator(val kind: Int) : Comparator<Any> {

	/**
	 * This constructor selects kind 24, which orders ResortDatum values by ascending distance.
	 */
	constructor(provider: ResortDataProvider) : this(24)

	override fun compare(first: Any, second: Any): Int {
		return when (kind) {
			0 -> compareValues((first as Action).start, (second as Action).start)
			1 -> compareValues((first as Action).start, (second as Action).start)
			4 -> compareValues((first as SegmentTracker2).startTime(), (second as SegmentTracker2).startTime())
			5 -> compareValues((first as SegmentTracker2).startTime(), (second as SegmentTracker2).startTime())
			7 -> compareValues((first as Action).start, (second as Action).start)
			11 -> compareValues((first as Location2).time(), (second as Location2).time())
			// The arguments are swapped here and in kind 23, so higher scores sort first.
			22 -> compareValues((second as WeatherFlag).score, (first as WeatherFlag).score)
			23 -> compareValues((second as WeatherFlag).score, (first as WeatherFlag).score)
			24 -> compareValues((first as ResortDatum).distance, (second as ResortDatum).distance)
			else -> {
				val title = (first as LibraryViewModel).title
				val otherTitle = (second as LibraryViewModel).title
				String.CASE_INSENSITIVE_ORDER.compare(title, otherTitle)
			}
		}
	}
}
