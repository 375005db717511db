/*
 * Launches MainActivity under Robolectric with StartApplication and seeds StartedLogbook with days
 * first. It then opens the season's highlights through the highlights manager, just as the season
 * link does. Each test commits the welcome flag before the activity is built, and idles the main
 * looper after setup. It calls loadSeasonHighlights for 1 October 2024 to 30 September 2025 in the
 * northern hemisphere. It then polls until a HighlightsDialogFragment is found under
 * HighlightsYearFragment.TAG, and checks its view model's stats and the labels its binding shows.
 */
package app.highlights

import android.content.Context
import android.os.Looper
import app.deeplink.RecordFabController
import app.highlights2.HighlightsYearFragment
import app.records.Hemisphere
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import java.time.Instant
import java.time.LocalDate
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/** The season's highlights sheet, opened in MainActivity as the season highlights link opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HighlightsSeasonTest {
    @Test
    fun theSeasonsSheetIsTitledBySeasonAndCountsOnlyItsDays() {
        // Inside the window: one run on this day and two on the next, so 3 runs over 2 distinct
        // days.
        StartedLogbook.addDay("season-1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("season-2", Instant.parse("2025-03-02T09:00:00Z"), runs = listOf(12.0, 8.0))
        // The summer before the season.
        StartedLogbook.addDay("before-season", Instant.parse("2024-08-20T09:00:00Z"), runs = listOf(9.0))
        // The flag is written with commit, which is synchronous, so it is already stored when the
        // activity reads its settings during setup.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work that setup posted to the main looper, so the activity is settled before
        // the highlights are requested.
        shadowOf(Looper.getMainLooper()).idle()

        // What the season link (HighlightsManager.showSeason) does inside the season window, here for 2024/25.
        (activity.uiCoordinator as RecordFabController).highlightsManager
            .loadSeasonHighlights(LocalDate.of(2024, 10, 1), LocalDate.of(2025, 9, 30), Hemisphere.NORTHERN, activity, null)
        // The fragment is added asynchronously, so this polls until it is found under the tag and
        // then returns it.
        val sheet = StartedLogbook.await("the highlights sheet") {
            activity.supportFragmentManager.findFragmentByTag(HighlightsYearFragment.TAG) as HighlightsDialogFragment?
        }
        // The stats are loaded after the sheet opens, so this polls the view model's state until
        // it yields a non-null ActivityStatsBetweenDates.
        val stats = StartedLogbook.await("the season's stats") { withState(sheet.viewModel) { it.stats() } as ActivityStatsBetweenDates? }
        // The August 2024 day falls before 1 October 2024, so its run is not counted: 1 + 2 = 3.
        assertEquals(3L, stats.runCount)
        // distinctDays is a comma-separated string. Blank pieces are dropped, so something like a
        // trailing comma does not add a day.
        assertEquals(2, stats.distinctDays.split(",").filter { it.isNotBlank() }.size)
        val welcome = StartedLogbook.await("the welcome text") { sheet.binding?.welcome?.messageText?.text?.toString()?.takeIf { it.isNotEmpty() } }
        // The title's two years come from the start and end dates of the window passed above.
        assertEquals("Season 2024-2025 in review", welcome)
    }

    /**
     * The best-stats card names each date's stat: highest peak, longest run, top speed (not "Unknown");
     * the stat summary's and the biggest day's labels name their stats.
     */
    @Test
    fun theBestStatsDatesAreLabelledByTheirStat() {
        // One day in the window is enough for the sheet to fill its cards.
        StartedLogbook.addDay("best-stats-1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.uiCoordinator as RecordFabController).highlightsManager
            .loadSeasonHighlights(LocalDate.of(2024, 10, 1), LocalDate.of(2025, 9, 30), Hemisphere.NORTHERN, activity, null)
        val bestStats = StartedLogbook.await("the best-stats card") {
            (activity.supportFragmentManager.findFragmentByTag(HighlightsYearFragment.TAG) as HighlightsDialogFragment?)?.binding?.bestStats
        }
        // The three cells are read in card order, so the expected labels must follow that order.
        assertEquals(listOf("Highest peak", "Longest run", "Top speed"),
            listOf(bestStats.whenWhere1, bestStats.whenWhere2, bestStats.whenWhere3).map {
                it.findViewById<android.widget.TextView>(com.zalmetix.slopes.ui.R.id.labelTextView)!!.text.toString()
            })
        val sheet = activity.supportFragmentManager.findFragmentByTag(HighlightsYearFragment.TAG) as HighlightsDialogFragment
        // Reads the labelTextView text inside a card cell; the statSummary and biggestDay checks
        // below both use it.
        val label = { view: android.view.View -> view.findViewById<android.widget.TextView>(com.zalmetix.slopes.ui.R.id.labelTextView)!!.text.toString() }
        val summary = sheet.binding!!.statSummary
        // The summary's four cells, first to fourth, must carry these labels in this order.
        assertEquals(listOf("Days", "Runs", "Resorts", "Time"),
            listOf(summary.firstStatLabel, summary.secondStatLabel, summary.thirdStatLabel, summary.fourthStatLabel).map(label))
        val biggestDay = sheet.binding!!.biggestDay
        // The biggest-day card's four cells, stat1 to stat4, each name their stat in this order.
        assertEquals(listOf("Distance", "Runs", "Top speed", "Vertical"),
            listOf(biggestDay.stat1, biggestDay.stat2, biggestDay.stat3, biggestDay.stat4).map(label))
    }
}
