/*
 * Packs many unrelated one-argument mappers into a single Function1 whose integer id picks the
 * branch that invoke runs. Each branch casts the argument to the type it expects, so passing the
 * wrong type for an id throws ClassCastException. Some branches emit a fixed key through a
 * callback, some join value-object fields into pipe-separated strings, and some read a cursor
 * column, reset state objects or filter coroutine context elements. Apart from id the instance
 * holds no state, so one object can be reused.
 */
package app.activity3

import app.activity3.SeasonActionStats as AccountSession
import app.activity2.RecordingCellModel
import app.cash.sqldelight.db.SqlCursor
import app.conversion.DurationConverter
import com.airbnb.mvrx.Success
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.logbook.search.LogbookSearchState
import app.model.TripDestination
import app.rentetix.DayItem
import app.rentetix.PassValueCalculatorState
import app.stats.ActivityStats
import app.stats.OverallSummaryViewModel
import app.util.longestConsecutiveDays
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext

// Several small lambdas merged into one class; `id` selects which one runs.
class MappingFunction(@JvmField val id: Int) : Function1<Any?, Any?> {
	constructor(viewModel: OverallSummaryViewModel, id: Int) : this(id)

	/**
	 * Ids 0 to 28 match explicitly; any other id, negative ones included, falls to the else
	 * branch.
	 */
	override fun invoke(p1: Any?): Any? = when (id) {
		0, 1, 2, 3 -> {
			@Suppress("UNCHECKED_CAST")
			val emit: (String) -> Unit = p1 as (String) -> Unit
			emit("season")
			Unit
		}
		4 -> {
			val it: SnowConditionValue = p1 as SnowConditionValue
			"${it.snowCondition.rawValue}|${it.value}"
		}
		5 -> {
			val it: TrailMap = p1 as TrailMap
			"${it.identifier}|${it.thumbUrl}|${it.url}"
		}
		6 -> {
			// Null latitude, longitude, start or end become empty segments, so the result always
			// has five pipe-separated fields; instants go through
			// DurationConverter.instantToDouble.
			val it: TripDestination = p1 as TripDestination
			"${it.resortId}|${(it.latitude?: "")}|${(it.longitude?: "")}|${it.start?.let { DurationConverter.instantToDouble(it) } ?: ""}|${it.end?.let { DurationConverter.instantToDouble(it) } ?: ""}"
		}
		7, 8, 9, 10, 11, 12, 13 -> {
			@Suppress("UNCHECKED_CAST")
			val emit: (String) -> Unit = p1 as (String) -> Unit
			emit("trip")
			Unit
		}
		14, 15 -> {
			val it: SqlCursor = p1 as SqlCursor
			// The !! throws NullPointerException when column 0 is null.
			it.getBoolean(0)!!
		}
		16 -> {
			val it: RecordingCellModel = p1 as RecordingCellModel
			it.id
		}
		17 -> {
			@Suppress("UNCHECKED_CAST")
			val it: Pair<String, *> = p1 as Pair<String, *>
			// An empty first element gives 0L and any other gives 300L, e.g. ("", x) yields 0 and
			// ("a", x) yields 300.
			if (it.first.length == 0) 0L else 300L
		}
		18 -> {
			val it: LogbookSearchState = p1 as LogbookSearchState
			// Other state fields are copied unchanged.
			it.copy(query = "", tokens = emptyList())
		}
		19 -> {
			val it: CoroutineContext.Element = p1 as CoroutineContext.Element
			// The safe cast yields null for a non-dispatcher element instead of throwing.
			it as? CoroutineDispatcher
		}
		20 -> {
			val it: CoroutineContext.Element = p1 as CoroutineContext.Element
			it as? ExecutorCoroutineDispatcher
		}
		21 -> {
			val it: Reading = p1 as Reading
			ActivityStats(it.activityCount, it.dayCount, it.totalTime)
		}
		22, 23 -> {
			@Suppress("UNCHECKED_CAST")
			val dateStrings: List<CharSequence> = p1 as List<CharSequence>
			// Each string must be an ISO yyyy-MM-dd date, otherwise LocalDate.parse throws
			// DateTimeParseException before longestConsecutiveDays runs.
			dateStrings.map { it: CharSequence ->
				LocalDate.parse(it)
			}.longestConsecutiveDays()
		}
		24 -> {
			val it: AccountSession = p1 as AccountSession
			OverallSummaryViewModel.toSeasonStats(it)
		}
		25 -> {
			val it: PassValueCalculatorState = p1 as PassValueCalculatorState
			it.copy(availableCollectives = Success(emptyList()))
		}
		26 -> {
			@Suppress("UNCHECKED_CAST")
			val days: List<DayItem> = p1 as List<DayItem>
			// Each day is copied with the negation of its isBackcountry flag, so a backcountry day
			// gets false.
			days.map { it: DayItem ->
				it.copyWithChecked(!it.isBackcountry)
			}
		}
		27 -> {
			@Suppress("UNCHECKED_CAST")
			val days: List<DayItem> = p1 as List<DayItem>
			days.map { it: DayItem ->
				it.copyWithChecked(false)
			}
		}
		28 -> {
			@Suppress("UNCHECKED_CAST")
			val it: Pair<List<DayItem>, *> = p1 as Pair<List<DayItem>, *>
			// Only the day list is returned; the second element is dropped.
			it.first
		}
		else -> {
			// The sample is cast again to TrackPoint, so any other LocationSample type throws
			// ClassCastException.
			val sample: LocationSample = p1 as LocationSample
			(sample as TrackPoint).time()
		}
	}
}
