/*
 * Dispatches on kind to four jobs: starting the highlights load for an activity detail's entries,
 * wiring up all season-summary loading, mapping a stats response with the current settings, and
 * building the highlight screen list from a HighlightsState. The summary branch sets summary state
 * with the longest date streak, then combines three record sources under an observer that the view
 * model disposes, and then starts the activities and detail queries. A kind 0 instance is passed
 * along with the detail query. configureScreens returns early until every bitmap and input it
 * needs is ready, and it stores screens only once.
 */
package highlights

import librarymembers.*
import C2.t_2
import C2.u0_2
import C2.v0_2
import adapters.CombinerAdapter
import android.graphics.Bitmap
import app.util.longestConsecutiveDays
import callbacks.BoundCallback
import combine.RecordsCombiner
import com.zalmetix.slopes.vo.StatsResponse
import consumers.ConsumerWrapper
import db.ActivityDetail
import db.SeasonSummary
import forwarding.ResultForwarder
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import records.RecordSource
import state.SummaryReducer
import stats.StatsMapper
import summary.RecordsHandler

class ScreenConfigLambda(val presenter: StatsViewModel, val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts input to its own type, so a null or mismatched input throws instead of
     * reaching the branch body.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val detail = input as ActivityDetail
            val entries = detail.entries
            // The entries go to a kind 2 HighlightsLoadTask and execute gets AsyncStateReducer(7);
            // each execute call in this class passes a different reducer kind (7, 6, 5).
            presenter.execute(Ac.j_2.a(Dispatchers.IO, HighlightsLoadTask(presenter, entries, 2)), AsyncStateReducer(7))
            Unit
        }
        1 -> {
            val summary = input as SeasonSummary
            // Each non-empty comma-separated entry must parse as an ISO-8601 local date, or
            // LocalDate.parse throws and the rest of this branch does not run.
            val dates = summary.dates.split(",").filter { it.isNotEmpty() }.map { LocalDate.parse(it) }
            // Sorting first means the order of dates in the string has no effect; duplicates are
            // kept. An empty dates string yields an empty list, because the single empty piece
            // from split is filtered out.
            val streak = longestConsecutiveDays(dates.sorted())
            // Summary state, including the streak, is set before any record combining or query
            // below is started.
            presenter.setState(SummaryReducer(summary, streak, 6))
            val recordsHandler = RecordsHandler(1, summary, presenter)
            val recordSource = RecordSource(presenter, 14)
            // The array order (peak altitude, longest run, top speed) is the order handed to the
            // combiner; any source that is not a Fa.d_2 makes its cast throw.
            val sources = arrayOf(
                recordSource(summary.peakAltitude, "peak altitude") as Fa.d_2<*>,
                recordSource(summary.longestRun, "longest run") as Fa.d_2<*>,
                recordSource(summary.topSpeed, "top speed") as Fa.d_2<*>
            )
            val combined = Fa.d_2.c(sources, CombinerAdapter(CallbackAdapter(RecordsCombiner(5), 0), 24), Fa.b_2.a)
            // The observer is handed to the view model so it is disposed together with it
            val observer = Na.e_2(CallbackAdapter(ResultForwarder(recordsHandler, 22), 1), La.c_2.e, La.c_2.c)
            combined.i(observer)
            presenter.disposeOnClear(observer)
            // Kind 0 runs the comma-split activities lookup, and its result is paired with a
            // BoundCallback built from this presenter and summary.
            val activities = Ac.j_2.a(Dispatchers.IO, ActivityQueryTask(presenter, summary, 0))
            presenter.execute(
                Ra.e_2(activities, CallbackAdapter(BoundCallback(27, presenter, summary), 2), 1),
                AsyncStateReducer(6)
            )
            // Kind 1 runs the single activityId detail lookup.
            val detail = Ac.j_2.a(Dispatchers.IO, ActivityQueryTask(presenter, summary, 1))
            presenter.execute(
                Ra.e_2(detail, ConsumerWrapper(ScreenConfigLambda(presenter, 0), 29), 1),
                AsyncStateReducer(5)
            )
            Unit
        }
        // Settings are read on each call, so the mapping follows whatever settings are current at
        // that moment.
        2 -> StatsMapper.toDisplayMap(input as StatsResponse, presenter.settingsRepository.currentSettings())
        else -> configureScreens(input as HighlightsState)
    }

    private fun configureScreens(highlightsState: HighlightsState) {
        // The locals pin one value of each property for all the checks that follow.
        with(highlightsState) {
            val friendStats = friendStats
            val countryVisits = countryVisits
            val highlightYourWorld = highlightYourWorld
            val highlightWinterHeadquarters = highlightWinterHeadquarters
            val highlightSocial = highlightSocial

            // A non-null screens means a list was already stored, so later state updates never
            // rebuild it.
            if (screens != null) return Unit

            val welcomeBitmap = welcomeBitmap.a()
            val bestStatsBitmap = bestStatsBitmap.a()
            val biggestDayBitmap = biggestDayBitmap.a()
            val streakBitmap = streakBitmap.a()
            val timeOnLiftsBitmap = timeOnLiftsBitmap.a()

            // These five bitmaps are always shown, so if any is null nothing is built; a later
            // call with fuller state tries again.
            if (
                welcomeBitmap == null
                || bestStatsBitmap == null
                || biggestDayBitmap == null
                || streakBitmap == null
                || timeOnLiftsBitmap == null
            ) {
                he.d_2.a.a("configureScreens - waiting for \"can't fail\" bitmaps")
                return Unit
            }

            // A v0_2 or t_2 value counts as still waiting; any other type is settled, whether
            // shown or not.
            val statSummaryBitmapLoading = countryVisits is v0_2 || countryVisits is t_2
            val timeOnRunsBitmapLoading = friendStats is v0_2 || friendStats is t_2
            val yourWorldBitmapLoading = highlightYourWorld is v0_2 || highlightYourWorld is t_2
            val winterHeadquartersBitmapLoading = highlightWinterHeadquarters is v0_2 || highlightWinterHeadquarters is t_2
            val socialBitmapLoading = highlightSocial is v0_2 || highlightSocial is t_2
            // The custom time-on-runs wait applies only when customTimeOnRunsBitmap is non-null,
            // and it tests the type of timeOnRunsBitmap, not friendStats.
            val customTimeOnRunsBitmapLoading = customTimeOnRunsBitmap != null && (timeOnRunsBitmap is v0_2 || timeOnRunsBitmap is t_2)
            // Names keep this list's order: with friendStats and highlightSocial both waiting, the
            // log reads "waiting for [friendStats, highlightSocial]".
            val waiting = listOf(
                Pair(timeOnRunsBitmapLoading, "friendStats"),
                Pair(statSummaryBitmapLoading, "countryVisits"),
                Pair(yourWorldBitmapLoading, "highlightYourWorld"),
                Pair(winterHeadquartersBitmapLoading, "highlightWinterHeadquarters"),
                Pair(socialBitmapLoading, "highlightSocial"),
                Pair(customTimeOnRunsBitmapLoading, "timeOnRunsCustomBitmap")
            ).filter { it.first }

            if (waiting.isNotEmpty()) {
                val output = waiting.map { it.second }
                he.d_2.a.a("configureScreens - waiting for $output")
                return Unit
            }

            // Only u0_2 shows the screen. If a() returns null here, StatSummary is simply left out
            // with no wait, unlike yourWorld and winterHeadquarters below.
            val (showStatSummary, statSummaryBitmap) = when (countryVisits) {
                is u0_2 -> Pair(true, statSummaryBitmap.a())
                else -> {
                    he.d_2.a.l("configureScreens - countryVisits failed, not showing statSummary")
                    Pair(false, null)
                }
            }

            val (showTimeOnRuns, timeOnRunsBitmap) = when (friendStats) {
                is u0_2 -> Pair(true, timeOnRunsBitmap.a())
                else -> {
                    he.d_2.a.l("configureScreens - friendStats failed, not showing timeOnRuns")
                    Pair(false, null)
                }
            }

            val (showYourWorld, yourWorldBitmap) = when (highlightYourWorld) {
                is u0_2 -> Pair(true, yourWorldBitmap.a())
                else -> {
                    he.d_2.a.l("configureScreens - highlightYourWorld failed, not showing yourWorld")
                    Pair(false, null)
                }
            }

            val (showWinterHeadquarters, winterHeadquartersBitmap) = when (highlightWinterHeadquarters) {
                is u0_2 -> Pair(true, winterHeadquartersBitmap.a())
                else -> {
                    he.d_2.a.l("configureScreens - highlightWinterHeadquarters failed, not showing winterHeadquarters")
                    Pair(false, null)
                }
            }

            // Only yourWorld and winterHeadquarters wait for a missing bitmap. Because of the
            // else-if, only the first missing one is logged per call.
            if (showYourWorld && yourWorldBitmap == null) {
                he.d_2.a.a("configureScreens - waiting for yourWorldBitmap")
                return Unit
            } else if (showWinterHeadquarters && winterHeadquartersBitmap == null) {
                he.d_2.a.a("configureScreens - waiting for winterHeadquartersBitmap")
                return Unit
            }

            // An empty friends list hides social even when highlightSocial is u0_2; if both apply,
            // the logged reason is "no friends".
            val noFriends = friends.value().isEmpty()
            val (showSocial, socialBitmap) = when {
                noFriends || highlightSocial !is u0_2 -> {
                    val reason = if (noFriends) "no friends" else "highlightSocial failed"
                    he.d_2.a.l("configureScreens - $reason, not showing social")
                    Pair(false, null)
                }
                else -> Pair(true, socialBitmap.a())
            }

            if (showSocial && socialBitmap == null) {
                he.d_2.a.a("configureScreens - waiting for socialBitmap")
                return Unit
            }

            // listOfNotNull drops hidden screens and keeps this fixed order: with every optional
            // screen hidden there are 6 entries, and with all shown there are 11.
            val screens = listOfNotNull(
                Welcome(welcomeBitmap),
                if (showStatSummary && statSummaryBitmap != null) StatSummary(statSummaryBitmap) else null,
                BestStats(bestStatsBitmap),
                if (showYourWorld && yourWorldBitmap != null) YourWorld(yourWorldBitmap) else null,
                if (showSocial && socialBitmap != null) Social(socialBitmap) else null,
                if (showTimeOnRuns && timeOnRunsBitmap != null) TimeOnRuns(timeOnRunsBitmap) else null,
                BiggestDay(biggestDayBitmap),
                TimeOnLifts(timeOnLiftsBitmap),
                if (showWinterHeadquarters && winterHeadquartersBitmap != null) WinterHeadquarters(winterHeadquartersBitmap) else null,
                Streak(streakBitmap),
                Replay(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            )

            // Storing screens makes every later call return at the non-null check above.
            presenter.setState { copy(screens = screens) }
        }
    }
}
