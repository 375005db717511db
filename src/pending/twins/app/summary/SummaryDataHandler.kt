/*
 * Turns each incoming value into either an action on OverallSummaryViewModel or a summary stats
 * object, and the kind fixed at construction picks the branch. Each branch casts its argument to
 * the one type it expects, so a handler must be paired with a source that emits that type.
 * Side-effect branches return Unit. The mapping branches copy fields from database stats rows into
 * SummaryActivityStats or SummaryActionStats, so the one class works as both a consumer and a
 * transformer.
 */
package app.summary

import librarymembers.*
import app.db.LifetimeActionStats
import app.db.LifetimeActivityStats
import app.db.Season
import app.db.SeasonActionStats
import app.db.SeasonActionStatsBeforeDate
import app.db.SeasonActivityStats
import app.db.SeasonActivityStatsBeforeDate
import app.guide.ListReducer
import app.guide.ListUpdateCoroutine
import app.guide.PlaceMoveCoroutine

class SummaryDataHandler(
    private val owner: OverallSummaryViewModel,
    private val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Kind 2 and any kind outside 0 to 10 take the same list-handling path.
        return when (kind) {
            0 -> {
                val season = p as Season
                // Starts a scoped collection that is built around PlaceMoveCoroutine for this
                // season and paired with StateUpdater2(25).
                owner.collectScoped(o1.a_2.n(td.e_2.t, PlaceMoveCoroutine(owner, season, null, 23)), StateUpdater2(25))
                Unit
            }
            1 -> {
                val list = p as List<String>
                // distinct() drops repeated ids, so ["a", "b", "a"] fetches only a and b.
                owner.resortRepository.fetchPopularResorts(list.distinct())
            }
            2 -> {
                val list = p as List<Any?>
                // Each emitted list starts two scoped collections and is then split into seasons.
                owner.collectScoped(o1.a_2.n(td.e_2.t, ListUpdateCoroutine(list, owner, null, 19)), StateUpdater2(24))
                owner.collectScoped(o1.a_2.n(td.e_2.t, SummaryListCoroutine(list, null, 0)), StateUpdater2(27))
                owner.splitSeasons(list)
                Unit
            }
            3 -> {
                val stats = p as LifetimeActivityStats
                // The arguments are positional, so their order must match the SummaryActivityStats
                // constructor. Swapping two fields of the same type would still compile and would
                // silently mix up the values.
                SummaryActivityStats(
                    stats.vertical, stats.distance, stats.duration, stats.topSpeed, stats.averageSpeed,
                    stats.peakAltitude, stats.lowestAltitude, stats.longestRunDistance, stats.liftVertical,
                    stats.liftDistance, stats.liftDuration, stats.restDuration, stats.maxSlope, stats.averageSlope,
                    stats.dayCount, stats.runCount, stats.averageHeartRate, stats.maxHeartRate, stats.calories
                )
            }
            4 -> {
                val stats = p as LifetimeActionStats
                SummaryActionStats(stats.runCount, stats.dayCount, stats.vertical)
            }
            5 -> {
                val list = p as List<Season>
                // An empty list gives null and skips the comparison, and any seasons after the
                // first are ignored.
                val season = list.firstOrNull()
                if (season != null) {
                    owner.compareWith(season)
                }
                Unit
            }
            6 -> {
                // The list may be null and is passed on to ListReducer unchanged.
                owner.updateList(ListReducer(p as List<Any?>?, 7))
                Unit
            }
            7 -> {
                val stats = p as SeasonActionStats
                SummaryActionStats(stats.runCount, stats.dayCount, stats.vertical)
            }
            // Unlike the other stats branches, this one hands the conversion to the view model.
            8 -> owner.toStats(p as SeasonActivityStats)
            9 -> {
                val stats = p as SeasonActionStatsBeforeDate
                SummaryActionStats(stats.runCount, stats.dayCount, stats.vertical)
            }
            10 -> {
                val stats = p as SeasonActivityStatsBeforeDate
                // This is the same field-by-field copy as kind 3, applied to
                // SeasonActivityStatsBeforeDate.
                SummaryActivityStats(
                    stats.vertical, stats.distance, stats.duration, stats.topSpeed, stats.averageSpeed,
                    stats.peakAltitude, stats.lowestAltitude, stats.longestRunDistance, stats.liftVertical,
                    stats.liftDistance, stats.liftDuration, stats.restDuration, stats.maxSlope, stats.averageSlope,
                    stats.dayCount, stats.runCount, stats.averageHeartRate, stats.maxHeartRate, stats.calories
                )
            }
            else -> {
                val list = p as List<Any?>
                owner.collectScoped(o1.a_2.n(td.e_2.t, ListUpdateCoroutine(list, owner, null, 19)), StateUpdater2(24))
                owner.collectScoped(o1.a_2.n(td.e_2.t, SummaryListCoroutine(list, null, 0)), StateUpdater2(27))
                owner.splitSeasons(list)
                Unit
            }
        }
    }
}
