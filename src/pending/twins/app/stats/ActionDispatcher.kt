/*
 * Handles one value on behalf of an OverallSummaryViewModel, with the branch picked by a caseIndex
 * fixed at construction. Each branch first casts the value to the type that branch expects. Some
 * branches turn lifetime or season stats records into ActionStats or ActivityStats and return
 * them. Others start work through the owner, call its members, and return Unit. Case 2 and the
 * default branch run the same steps, so any index without its own case behaves like 2.
 */
package app.stats

import Ac.j_2
import Bc.e_2
import app.activity2.ResortRepository
import app.activity2.ResortSearchApi
import app.activity3.LifetimeActionStats
import app.activity3.LifetimeActivityStats
import app.activity3.Season
import app.activity3.SeasonActionStats
import app.activity3.SeasonActionStatsBeforeDate
import app.activity3.SeasonActivityStats
import app.activity3.SeasonActivityStatsBeforeDate
import app.logbook.timeline.FriendSelectionLoader
import app.trip.ui.StateReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryCoroutine
import com.zalmetix.slopes.ui.logbook.summary.SummaryStatsLambda
import sc.U_2

/**
 * caseIndex never changes after construction, so an instance always runs the same branch. The
 * owner is the view model whose members the branches call.
 */
class ActionDispatcher(
    private val owner: OverallSummaryViewModel,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Every branch begins with a plain as-cast, so a value of the wrong type throws
     * ClassCastException instead of producing null.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
            0 -> {
                val season = value as Season
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val scheduler = U_2.a
                // Hands owner.p a job built from the selected season, paired with
                // ResultReducer(23). The branch returns Unit, so the caller gets no data back.
                owner.p(
                    j_2.a(e_2.w_2, FriendSelectionLoader(owner, season, null, 3)),
                    ResultReducer(23)
                )
                Unit
            }
            1 -> {
                val list = value as List<*>
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val store: ResortSearchApi = owner.resortStore
                // Duplicate ids are removed first, so [a, b, a] reaches filterResortIds as [a, b].
                // The cast to ResortRepository throws ClassCastException if resortStore is some
                // other ResortSearchApi.
                val distinctIds = list.distinct()
                (store as ResortRepository).filterResortIds(distinctIds)
            }
            2 -> {
                val list = value as List<*>
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val scheduler = U_2.a
                val dispatcher = e_2.w_2
                // Two jobs over the same list go to owner.p, each paired with its own
                // ResultReducer (22, then 25), before splitSeasons runs on that list.
                owner.p(
                    j_2.a(dispatcher, SummaryCoroutine(list, owner, null, 14)),
                    ResultReducer(22)
                )
                owner.p(j_2.a(dispatcher, SummaryStatsLambda(list, null, 2)), ResultReducer(25))
                owner.splitSeasons(list)
                Unit
            }
            3 -> {
                val stats = value as LifetimeActionStats
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // Only the distance, vertical and ascent totals are widened to Double. The other
                // fields keep their source types.
                val totalRunDistance = stats.totalRunDistance.toDouble()
                val totalRunVertical = stats.totalRunVertical.toDouble()
                val tallestRun = stats.tallestRun
                val longestRun = stats.longestRun
                val topRunSpeed = stats.topRunSpeed
                val peakAltitude = stats.peakAltitude
                val runTime = stats.runTime
                val liftTime = stats.liftTime
                val avgRunSpeed = stats.avgRunSpeed
                val avgRunVertical = stats.avgRunVertical
                val avgRunDistance = stats.avgRunDistance
                val runCount = stats.runCount
                val tallestDay = stats.tallestDay
                val longestDay = stats.longestDay
                val climbCount = stats.climbCount
                val totalAscent = stats.totalAscent.toDouble()
                val tallestClimb = stats.tallestClimb
                val longestClimb = stats.longestClimb
                val climbTime = stats.climbTime
                // Arguments are positional and follow ActionStats' parameter order, not the read
                // order above. tallestDay and longestDay come before totalAscent, and the counts
                // and averages go last, so reordering either side silently mixes up fields.
                ActionStats(
                    totalRunDistance, totalRunVertical, tallestRun, longestRun, topRunSpeed, peakAltitude,
                    runTime, liftTime, tallestDay, longestDay, totalAscent, tallestClimb, longestClimb,
                    climbTime, runCount, climbCount, avgRunSpeed, avgRunVertical, avgRunDistance
                )
            }
            4 -> {
                val stats = value as LifetimeActivityStats
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // Only these three fields are carried over into ActivityStats.
                val activityCount = stats.activityCount
                val dayCount = stats.dayCount
                val totalTime = stats.totalTime
                ActivityStats(activityCount, dayCount, totalTime)
            }
            5 -> {
                val list = value as List<*>
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // An empty list or a null first element gives null and skips the comparison. A
                // first element of any other type throws ClassCastException.
                val season = list.firstOrNull() as Season?
                if (season != null) {
                    owner.loadComparison(season)
                }
                Unit
            }
            6 -> {
                val list = value as List<*>
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // Wraps the list in a StateReducer of kind 9 and passes it to owner.k. This
                // StateReducer is the one imported from app.trip.ui, not the class of the same
                // name in this package.
                owner.k(
                    StateReducer(
                        list,
                        9
                    )
                )
                Unit
            }
            7 -> {
                // Uses the same three-field mapping as cases 4 and 9, here applied to the
                // before-date season record.
                val stats = value as SeasonActivityStatsBeforeDate
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val activityCount = stats.activityCount
                val dayCount = stats.dayCount
                val totalTime = stats.totalTime
                ActivityStats(activityCount, dayCount, totalTime)
            }
            8 -> {
                val stats = value as SeasonActionStats
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // Unlike case 10, this branch leaves the conversion of a full season record to the
                // view model's toSeasonStats.
                OverallSummaryViewModel.toSeasonStats(stats)
            }
            9 -> {
                val stats = value as SeasonActivityStats
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val activityCount = stats.activityCount
                val dayCount = stats.dayCount
                val totalTime = stats.totalTime
                ActivityStats(activityCount, dayCount, totalTime)
            }
            10 -> {
                val stats = value as SeasonActionStatsBeforeDate
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                // Mirrors case 3 field for field, so any change to ActionStats' parameters must be
                // made in both branches.
                val totalRunDistance = stats.totalRunDistance.toDouble()
                val totalRunVertical = stats.totalRunVertical.toDouble()
                val tallestRun = stats.tallestRun
                val longestRun = stats.longestRun
                val topRunSpeed = stats.topRunSpeed
                val peakAltitude = stats.peakAltitude
                val runTime = stats.runTime
                val liftTime = stats.liftTime
                val avgRunSpeed = stats.avgRunSpeed
                val avgRunVertical = stats.avgRunVertical
                val avgRunDistance = stats.avgRunDistance
                val runCount = stats.runCount
                val tallestDay = stats.tallestDay
                val longestDay = stats.longestDay
                val climbCount = stats.climbCount
                val totalAscent = stats.totalAscent.toDouble()
                val tallestClimb = stats.tallestClimb
                val longestClimb = stats.longestClimb
                val climbTime = stats.climbTime
                ActionStats(
                    totalRunDistance, totalRunVertical, tallestRun, longestRun, topRunSpeed, peakAltitude,
                    runTime, liftTime, tallestDay, longestDay, totalAscent, tallestClimb, longestClimb,
                    climbTime, runCount, climbCount, avgRunSpeed, avgRunVertical, avgRunDistance
                )
            }
            else -> {
                // Any index outside 0 to 10, negative ones included, runs the same steps as case 2
                // instead of failing.
                val list = value as List<*>
                val initialMode = OverallSummaryViewModel.INITIAL_MODE
                val scheduler = U_2.a
                val dispatcher = e_2.w_2
                owner.p(
                    j_2.a(dispatcher, SummaryCoroutine(list, owner, null, 14)),
                    ResultReducer(22)
                )
                owner.p(j_2.a(dispatcher, SummaryStatsLambda(list, null, 2)), ResultReducer(25))
                owner.splitSeasons(list)
                Unit
            }
        }
}
