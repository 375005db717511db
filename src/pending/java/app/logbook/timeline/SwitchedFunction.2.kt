/*
 * Dispatches on an integer kind to one small action that takes an untyped receiver and two untyped
 * arguments, casting each to the types that kind expects. Kinds 0 and 1 rebuild a map state so
 * that its track, endpoints and zoom window match a timeline item. Kind 2 writes a formatted time
 * into an editor's scroll view. Most numbered kinds bind encoded range, date or source values onto
 * a SQL statement in parameter order, and the else branch opens a stats dialog. Every branch casts
 * its inputs before it reads or changes anything, so a kind paired with the wrong arguments fails
 * with ClassCastException and has no side effect.
 */
package app.logbook.timeline

import librarymembers.*
import android.content.Context
import app.activity2.ActionMappingData
import app.activity2.RunMapData
import app.activity2.SeasonDates
import app.activity2.TimelineData
import app.activity2.TimelineItem
import app.activity3.ActionActivityQuery
import app.activity3.ActionQueries
import app.activity3.ActionStatsQuery
import app.activity3.ActivityQueries
import app.activity3.ActivitySelectQuery
import app.activity3.ActivityStatsBetweenDates
import app.activity3.ActivityStatsQuery
import app.activity3.ExistsQuery
import app.activity3.Season
import app.activity3.SeasonQueries
import app.activity3.SeasonQuery
import app.activity3.SeasonStartEndQuery
import app.activity3.SelectBySeasonAndSourceQuery
import app.activity3.SelectCountWithTripsAndFriendsQuery
import app.activity3.TripQueries
import app.altitude.TrackPoint
import com.airbnb.mvrx.Success
import app.ixdaria.IxdaRiaDialogFragment
import app.ixdaria.IxdaRiaStatTypes
import app.resort.DialogActionHandler
import app.stats.OverallSummaryState
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import descriptor.DescriptorFactory
import dialog.AlertDialogBuilder
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import sql.SqlStatement

// Parked kinds 0-7, 9-12, 14-17, 19-27 and the default (29 and up) of SwitchedFunction (session 14, issue11; 13 stands in SwitchedFunction.kt):
// no caller in the tree builds them (ActivityStatsQuery builds 8 and 18, SummaryItemClickHandler 28);
// verbatim, held under another name so it never clashes while it waits.
private class SwitchedFunctionRest(val kind: Int, val first: Any?, val second: Any?) {
    /**
     * The result is the value of the chosen run block. Kinds 0 and 1 return an ActionMappingData
     * copy, kind 2 returns whatever the null-safe setTimeText chain yields, and every other branch
     * returns Unit. The receiver is changed in place only by the SQL kinds; kinds 0 and 1 return a
     * new copy instead.
     */
    fun invoke(action: Any): Any? = when (kind) {
        0 -> run {
            action as ActionMappingData
            // first supplies the whole run's points, and second is the selected item whose start
            // and end seconds mark out the slice.
            val runData = first as RunMapData
            val selected = second as TimelineItem
            // Keeps points whose epoch second lies in the item's closed range. For an item from
            // 100 to 160, points at 100 and 160 are kept and a point at 161 is dropped. The points
            // keep their original order, so first() and last() below are the earliest and latest
            // only if the run's track is already sorted by time.
            val primaryPoints = runData.trackPoints.filter {
                it.time().epochSecond in selected.startEpochSecond()..selected.endEpochSecond()
            }
            // Without points the existing start and end are kept.
            if (primaryPoints.isNotEmpty()) {
                // Start and end come from the first and last kept points, so they bound the
                // selected item rather than the whole run.
                action.copy(
                    start = primaryPoints.first().toCoordinate(),
                    end = primaryPoints.last().toCoordinate(),
                    track = primaryPoints,
                    zoomStart = Instant.ofEpochSecond(selected.startEpochSecond()),
                    zoomEnd = Instant.ofEpochSecond(selected.endEpochSecond())
                )
            } else {
                // Here track becomes the empty list, but the zoom window still moves to the item's
                // bounds.
                action.copy(
                    track = primaryPoints,
                    zoomStart = Instant.ofEpochSecond(selected.startEpochSecond()),
                    zoomEnd = Instant.ofEpochSecond(selected.endEpochSecond())
                )
            }
        }

        1 -> run {
            action as ActionMappingData
            // Unlike kind 0, this list is not checked: it must be non-empty, because first() and
            // last() throw NoSuchElementException on an empty list.
            val primaryPoints = first as List<TrackPoint>
            // The zoom window comes from the host's item and not from the points' own times, so it
            // can differ from the span of the track.
            val item = (second as MapHost).item
            action.copy(
                start = primaryPoints.first().toCoordinate(),
                end = primaryPoints.last().toCoordinate(),
                track = primaryPoints,
                zoomStart = Instant.ofEpochSecond(item.startEpochSecond()),
                zoomEnd = Instant.ofEpochSecond(item.endEpochSecond())
            )
        }

        2 -> run {
            action as EditActivityState
            first as TimelineEditorFragment
            val selectedTime = second as Instant
            val allItems = action.allItems
            // The timeline's own offset is used only once the data is a Success. Any other state
            // falls back to UTC, so the same instant can show a different clock time before and
            // after loading.
            val zoneOffset = if (allItems is Success<*>) (allItems.value as TimelineData).zoneOffset else ZoneOffset.UTC
            // With no binding or no scroll view, nothing is written and the chain yields null.
            // Lowercasing with Locale.US turns text such as "9:05 AM" into "9:05 am" whatever the
            // device locale.
            first.binding?.scrollView?.setTimeText(
                first.slopesTimeFormatter.formatTime(selectedTime.atOffset(zoneOffset), true).lowercase(Locale.US)
            )
        }

        3 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionStatsQuery
            // Indices start at 0 and alternate start and end across three ranges: start1/end1 at 0
            // and 1, start2/end2 at 2 and 3, start3/end3 at 4 and 5. The statement's placeholders
            // must be in this order.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start1))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end1))
            action.bindDouble(2, first.adapter.startAdapter.encode(second.start2))
            action.bindDouble(3, first.adapter.endAdapter.encode(second.end2))
            action.bindDouble(4, first.adapter.startAdapter.encode(second.start3))
            action.bindDouble(5, first.adapter.endAdapter.encode(second.end3))
            // The explicit Unit makes the branch's value fixed instead of whatever the last bind
            // returns.
            Unit
        }

        4 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            // Two parameters: the encoded start at 0 and the encoded end at 1.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        5 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActivityStatsBetweenDates
            // The outer range fills 0 and 1 and the inner range fills 2 and 3; all four values go
            // through the same start and end adapters.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            action.bindDouble(2, first.adapter.startAdapter.encode(second.innerStart))
            action.bindDouble(3, first.adapter.endAdapter.encode(second.innerEnd))
            Unit
        }

        6 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            // Kinds 6, 7, 9, 11 and 12 bind exactly as kind 4 does, onto whichever statement they
            // receive.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        7 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        9 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        10 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActivityStatsBetweenDates
            // Same four bindings as kind 5: outer range first, then inner range.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            action.bindDouble(2, first.adapter.startAdapter.encode(second.innerStart))
            action.bindDouble(3, first.adapter.endAdapter.encode(second.innerEnd))
            Unit
        }

        11 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        12 -> run {
            action as SqlStatement
            first as ActionQueries
            second as ActionActivityQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }


        14 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ActivityStatsQuery
            // Thirteen start/end pairs: pair n (1 to 13) goes to indices 2(n-1) and 2(n-1)+1. So
            // start7/end7 land at 12 and 13, and end13 lands at 25, giving 26 parameters in all.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start1))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end1))
            action.bindDouble(2, first.adapter.startAdapter.encode(second.start2))
            action.bindDouble(3, first.adapter.endAdapter.encode(second.end2))
            action.bindDouble(4, first.adapter.startAdapter.encode(second.start3))
            action.bindDouble(5, first.adapter.endAdapter.encode(second.end3))
            action.bindDouble(6, first.adapter.startAdapter.encode(second.start4))
            action.bindDouble(7, first.adapter.endAdapter.encode(second.end4))
            action.bindDouble(8, first.adapter.startAdapter.encode(second.start5))
            action.bindDouble(9, first.adapter.endAdapter.encode(second.end5))
            action.bindDouble(10, first.adapter.startAdapter.encode(second.start6))
            action.bindDouble(11, first.adapter.endAdapter.encode(second.end6))
            action.bindDouble(12, first.adapter.startAdapter.encode(second.start7))
            action.bindDouble(13, first.adapter.endAdapter.encode(second.end7))
            action.bindDouble(14, first.adapter.startAdapter.encode(second.start8))
            action.bindDouble(15, first.adapter.endAdapter.encode(second.end8))
            action.bindDouble(16, first.adapter.startAdapter.encode(second.start9))
            action.bindDouble(17, first.adapter.endAdapter.encode(second.end9))
            action.bindDouble(18, first.adapter.startAdapter.encode(second.start10))
            action.bindDouble(19, first.adapter.endAdapter.encode(second.end10))
            action.bindDouble(20, first.adapter.startAdapter.encode(second.start11))
            action.bindDouble(21, first.adapter.endAdapter.encode(second.end11))
            action.bindDouble(22, first.adapter.startAdapter.encode(second.start12))
            action.bindDouble(23, first.adapter.endAdapter.encode(second.end12))
            action.bindDouble(24, first.adapter.startAdapter.encode(second.start13))
            action.bindDouble(25, first.adapter.endAdapter.encode(second.end13))
            Unit
        }

        15 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ActivitySelectQuery
            // Both values are bound as strings using the season adapter: the hemisphere at 0, and
            // the date at 1, encoded with the season end-date adapter.
            action.bindString(0, first.seasonAdapter.hemisphereAdapter.encode(second.hemisphere))
            action.bindString(1, first.seasonAdapter.endDateAdapter.encode(second.date))
            Unit
        }

        16 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.fromAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.fromAdapter.encode(second.end))
            Unit
        }

        17 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        19 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        20 -> run {
            action as SqlStatement
            first as SelectBySeasonAndSourceQuery
            second as ActivityQueries
            // The roles are swapped here: first carries the query's values and second holds the
            // adapters. Season and key are bound as longs at 0 and 2, with the encoded source as a
            // string between them.
            action.bindLong(0, first.season)
            action.bindString(1, second.adapter.sourceAdapter.encode(first.querySource))
            action.bindLong(2, first.queryKey)
            Unit
        }

        21 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        22 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as SelectCountWithTripsAndFriendsQuery
            // One encoded start at 0, then the four sources as strings at 1 to 4, in
            // first-to-fourth order.
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindString(1, first.adapter.sourceAdapter.encode(second.firstSource))
            action.bindString(2, first.adapter.sourceAdapter.encode(second.secondSource))
            action.bindString(3, first.adapter.sourceAdapter.encode(second.thirdSource))
            action.bindString(4, first.adapter.sourceAdapter.encode(second.fourthSource))
            Unit
        }

        23 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.fromAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.toAdapter.encode(second.end))
            Unit
        }

        24 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.startAdapter.encode(second.end))
            Unit
        }

        25 -> run {
            action as SqlStatement
            first as ActivityQueries
            second as ExistsQuery
            action.bindDouble(0, first.adapter.startAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.endAdapter.encode(second.end))
            Unit
        }

        26 -> run {
            action as SqlStatement
            first as SeasonQueries
            second as SeasonStartEndQuery
            // All three values are bound as strings: start date at 0, end date at 1, hemisphere at
            // 2.
            action.bindString(0, first.adapter.startDateAdapter.encode(second.startDate))
            action.bindString(1, first.adapter.endDateAdapter.encode(second.endDate))
            action.bindString(2, first.adapter.hemisphereAdapter.encode(second.hemisphere))
            Unit
        }

        27 -> run {
            action as SqlStatement
            first as TripQueries
            second as ActivityStatsBetweenDates
            // The outer bounds share rangeAdapter and the inner bounds share innerRangeAdapter,
            // filling 0 to 3 in outer-then-inner order.
            action.bindDouble(0, first.adapter.rangeAdapter.encode(second.start))
            action.bindDouble(1, first.adapter.rangeAdapter.encode(second.end))
            action.bindDouble(2, first.adapter.innerRangeAdapter.encode(second.innerStart))
            action.bindDouble(3, first.adapter.innerRangeAdapter.encode(second.innerEnd))
            Unit
        }

        else -> run {
            // Every kind without its own branch lands here, including 8, 13, 18, any value of 28
            // or more, and negative values. Those kinds must therefore arrive with an
            // OverallSummaryState, an OverallSummaryFragment and a String, or the casts throw.
            action as OverallSummaryState
            first as OverallSummaryFragment
            val text = second as String
            val rodeWithStats = action.rodeWithStats
            // Nothing happens until the rode-with stats are a Success; in any other state the
            // branch just returns Unit.
            if (rodeWithStats is Success<*>) {
                // text2 uses the season's name only when the state is in season mode and the
                // selected season has also loaded. In season mode with the season still pending,
                // the generic string is used.
                val text2 = if (action.isSeason && action.selectedSeason is Success<*>) {
                    first.resources.getString(
                        2132018897,
                        SeasonDates.seasonName((action.selectedSeason as Success<*>).value as Season)
                    )
                } else {
                    first.getString(2132019256)!!
                }
                // Each stat list is converted element by element through DescriptorFactory, and
                // the map keeps its keys.
                val stats = (rodeWithStats.value as SummaryRodeWithStats).stats.mapValues { entry ->
                    entry.value.map { DescriptorFactory.create(it) }
                }
                // The dialog is shown on the child fragment manager, so its lifetime is tied to
                // this fragment rather than to the activity.
                IxdaRiaDialogFragment.l(emptyList(), text2, text, IxdaRiaStatTypes(stats))
                    .show(first.childFragmentManager, null)
            }
            Unit
        }
    }
}
