/*
 * Decides whether yearly or seasonal highlights are on offer today, and opens a highlights dialog
 * or a short snackbar to match. A fixed, inclusive calendar window gates each kind, seasons also
 * need the northern hemisphere from SeasonStore, and ActivityQueries is asked whether any
 * recordings fall in the period. Local dates become half-open Instant ranges in the system default
 * zone, and popPressed later tells year from season by comparing its range with yearRange. The
 * year and season flows share one subscription, so starting either fetch cancels the other's
 * pending one. Changes to the highlights preferences file are relayed as keys through changes.
 */
package app.highlights

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.activity2.SeasonStore
import seasons.seasonBounds
import app.activity3.ActivityQueries
import app.rx.AsyncRunner as GeoUtils
import app.logging.Logger
import app.records.Hemisphere
import app.stats2.Season as SeasonPopup
import app.stats2.Year as YearPopup
import app.util.StringResources
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [fetch] off the main thread as a Single of its result. */
private fun GeoUtils.launchFetch(fetch: () -> Any?) = fromSuspend { kotlinx.coroutines.withContext(Dispatchers.IO) { fetch() } }

/**
 * Wires the window checks to the recording queries and the dialogs, and relays changes from its
 * own preferences file; Android keeps such listeners weakly, so callbacks stop once this manager
 * is no longer referenced.
 */
class HighlightsManager(
    app: Application,
    val resources: StringResources,
    val repository: ActivityQueries,
    val settings: SeasonStore
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The data has been updated. Value is the associated preference key
     */
    val changes = PublishSubject.create<String>()

    /**
     * Private preferences file named after the package, so its keys can't clash with other files;
     * any change to it is reported on changes.
     */
    val prefs = app.getSharedPreferences("${app.packageName}.HIGHLIGHTS", Context.MODE_PRIVATE)

    init {
        // Registration happens once per instance and is never undone here.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returns a YearPopup, a SeasonPopup or null. The year window is checked first, so on a day
     * inside both windows with year recordings the year popup wins; otherwise the season is tried.
     */
    suspend fun getSeasonPopup(): Any? {
        fun buildYearWindow(today: LocalDate): YearWindowInfo {
            val windowStart = yearWindowStart
            val windowEnd = yearWindowEnd
            // Both window ends are inclusive: the first and last dates count as inside.
            val inWindow = !today.isBefore(windowStart) && !today.isAfter(windowEnd)
            return YearWindowInfo(windowStart, windowEnd, inWindow)
        }

        fun buildSeasonWindow(today: LocalDate, hemi: Hemisphere): SeasonWindowInfo {
            val windowStart = seasonWindowStart
            val windowEnd = seasonWindowEnd
            // Any hemisphere other than NORTHERN is always outside the season window, whatever the
            // date.
            val inWindow = hemi == Hemisphere.NORTHERN &&
                    !today.isBefore(windowStart) && !today.isAfter(windowEnd)
            val (seasonStart, seasonEnd) = seasonBounds(today, hemi)
            return SeasonWindowInfo(windowStart, windowEnd, inWindow, seasonStart, seasonEnd)
        }

        val today = LocalDate.now()

        val yearInfo = buildYearWindow(today)
        if (yearInfo.inWindow) {
            if (hasYearRecordings()) {
                // The popup's year is taken from the window start, not from today, so it stays the
                // same for every day of the window.
                return YearPopup(yearInfo.windowStart.year)
            }
        }

        // NOTE - Only offering season highlights in the northern hemisphere
        val hemi = settings.hemisphere
        val seasonInfo = buildSeasonWindow(today, hemi)
        if (seasonInfo.inWindow) {
            if (hasSeasonRecordings()) {
                return SeasonPopup(
                    seasonInfo.seasonStart.year,
                    seasonInfo.seasonEnd.year,
                    hemi
                )
            }
        }

        return null
    }

    /**
     * Gives a key per season and hemisphere, so flipping the hemisphere setting or crossing into a
     * new season gives a key that hasn't been stored yet.
     */
    val seasonPopupKey: String
        get() {
            // Start year, end year and hemisphere character of the current season
            fun getYearSuffix(hemi: Hemisphere, date: LocalDate): String {
                val today = date
                // From this date, determine which season we're in
                val (seasonStart, seasonEnd) = seasonBounds(today, hemi)
                // For a season from one year into the next this reads start year, underscore, end
                // year, underscore, the hemisphere's char.
                return "${seasonStart.year}_${seasonEnd.year}_${hemi.char}"
            }

            val hemisphere = settings.hemisphere
            val date = LocalDate.now()
            return "PREF_HAS_SHOWN_SEASON_POPUP_${getYearSuffix(hemisphere, date)}"
        }

    /**
     * True only inside the season window and when at least one recording falls between the
     * season's first day and the end of its last day.
     */
    suspend fun hasSeasonRecordings(): Boolean {

        fun buildSeasonWindow(today: LocalDate, hemi: Hemisphere): SeasonWindowInfo {
            val windowStart = seasonWindowStart
            val windowEnd = seasonWindowEnd
            val inWindow = hemi == Hemisphere.NORTHERN &&
                    !today.isBefore(windowStart) && !today.isAfter(windowEnd)
            val (seasonStart, seasonEnd) = seasonBounds(today, hemi)
            return SeasonWindowInfo(windowStart, windowEnd, inWindow, seasonStart, seasonEnd)
        }

        // NOTE - Only offering season highlights in the northern hemisphere
        val hemi = settings.hemisphere

        val today = LocalDate.now()
        val info = buildSeasonWindow(today, hemi)
        // Returns before touching the repository, so outside the window no query runs.
        if (!info.inWindow) {
            Logger.log(
                "Has season recordings? false -> outside window. (ws=${info.windowStart}, we=${info.windowEnd})"
            )
            return false
        }

        // The end date is inclusive, and the range adds one day to it: a one-day season spans
        // exactly one local day.
        val (start, end) = toInstantRange(info.seasonStart, info.seasonEnd)
        // Used only in the log line below.
        val prefKey = "season_${hemi.char}"
        // The query blocks, so it runs on the IO dispatcher while the caller suspends.
        return withContext(Dispatchers.IO) {
                val data = repository.selectBetween(start, end).executeAsList()
                Logger.log("Has $prefKey recordings? ${data.isNotEmpty()}")
                data.isNotEmpty()
        }
    }

    /**
     * Same check as hasSeasonRecordings, but it asks about the whole calendar year that holds the
     * window start, not the window days.
     */
    suspend fun hasYearRecordings(): Boolean {
        val today = LocalDate.now()
        val info = buildYearWindow(today)
        val s = info.windowStart
        val e = info.windowEnd
        if (!info.inWindow) {
            Logger.log(
                "Has year recordings? false -> outside window. (ws=${s}, we=${e})"
            )
            return false
        }

        // Half-open range from that year's first midnight to the next year's first midnight.
        val (start, end) = yearRange(s.year)
        return withContext(Dispatchers.IO) {
                val data = repository.selectBetween(start, end).executeAsList()
                Logger.log("Has year recordings? ${data.isNotEmpty()}")
                data.isNotEmpty()
        }
    }

    /**
     * Uses the companion's window rules, so it is false for any hemisphere but NORTHERN.
     */
    val isInSeasonWindow: Boolean
        get() = buildSeasonWindow(LocalDate.now(), settings.hemisphere).inWindow

    /**
     * Opens the season sheet when today is inside the season window, else shows a short
     * no-highlights snackbar; the sheet opens after an asynchronous fetch, not right away.
     */
    fun showSeason(mainActivity: MainActivity, screenName: String?) {
        val today = LocalDate.now()
        val hemisphere: Hemisphere = settings.hemisphere
        fun buildSeasonWindow(today: LocalDate, hemi: Hemisphere): SeasonWindowInfo {
            val windowStart = seasonWindowStart
            val windowEnd = seasonWindowEnd
            // Same rule as the companion's buildSeasonWindow, written as an if that yields false
            // for other hemispheres.
            val inWindow: Boolean = run<Boolean> {
                if (hemi == Hemisphere.NORTHERN) !today.isBefore(windowStart) && !today.isAfter(windowEnd)
                else false
            }
            val (seasonStart, seasonEnd) = seasonBounds(today, hemi)
            return SeasonWindowInfo(windowStart, windowEnd, inWindow, seasonStart, seasonEnd)
        }

        val info = buildSeasonWindow(today, hemisphere)
        Logger.log(
            "Show season. In window? ${info.inWindow}. Today: ${today}, " +
                    "WS: ${info.windowStart}, " +
                    "WE: ${info.windowEnd}, " +
                    "SS: ${info.seasonStart}, " +
                    "SE: ${info.seasonEnd}"
        )
        if (info.inWindow) {
            scheduleSeason(
                info.seasonStart,
                info.seasonEnd,
                hemisphere,
                mainActivity,
                screenName
            )
        } else {
            // The !! throws if the activity has no view with this id.
            val root = mainActivity.findViewById<View>(2131362809)!!
            Snackbar
                .make(root, resources.getString(R.string.no_highlights), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Turns the inclusive dates into a half-open range, queries it off the main thread, and opens
     * the sheet when the query completes; on an error it only logs and opens nothing.
     */
    fun scheduleSeason(
        start: LocalDate,
        end: LocalDate,
        hemisphere: Hemisphere,
        mainActivity: MainActivity,
        screen: String?
    ) {
        val (instantStart, instantEnd) = toInstantRange(start, end)
        // Cancels any fetch still pending from an earlier season or year request, so a stale
        // completion can't open a second sheet.
        subscription?.dispose()
        subscription = GeoUtils
            .launchFetch {
                repository
                    .selectBetween(instantStart, instantEnd)
                    .executeAsList()
            }
            .subscribe(
                {
                    // The query's completion, not its rows, sets off this call; the tracking
                    // source holds the hemisphere and the inclusive dates.
                    popPressed(
                        mainActivity,
                        screen,
                        "recording_highlights_season_${hemisphere}_($start - $end)",
                        instantStart,
                        instantEnd
                    )
                },
                { error -> Logger.log("Highlights fetch failed: $error") }
            )
    }

    /**
     * Holds the single pending fetch shared by scheduleSeason and scheduleYear.
     */
    var subscription: Disposable? = null

    /**
     * Opens the highlights sheet on [mainActivity] for the period [start]..[end] (end exclusive) that
     * was just looked up: a calendar year when the period is one of [yearRange]'s, else the season in
     * the user's hemisphere. The sheet compares no friends (this manager has no friend list).
     */
    private fun popPressed(mainActivity: MainActivity, screen: String?, trackingSource: String, start: Instant, end: Instant) {
        // Must be the same zone yearRange uses, or the equality check below would never match.
        val zone = ZoneId.systemDefault()
        val startYear = start.atZone(zone).year
        // The range counts as a year only if it equals yearRange exactly; any other range, even
        // one starting on the first day of a year, is taken as a season.
        val type = if (yearRange(startYear) == start to end) {
            app.stats2.YearHighlights(startYear, start, end, emptyList(), trackingSource)
        } else {
            // The end is exclusive, so stepping back one second finds the last instant inside the
            // season; a season ending on the last day of a year then gives that year, not the
            // next.
            app.stats2.SeasonHighlights(startYear, end.minusSeconds(1).atZone(zone).year, settings.hemisphere, start, end, emptyList(), trackingSource)
        }
        val fragment = highlights.HighlightsDialogFragment()
        fragment.arguments = app.flow.suspend.ViewModelUtils.toBundle(type)
        fragment.show(mainActivity.supportFragmentManager, screen)
    }

    /**
     * Year version of scheduleSeason: it cancels the pending fetch, queries the whole year, and
     * opens the sheet on completion.
     */
    fun scheduleYear(
        year: Int,
        mainActivity: MainActivity,
        screen: String?,
    ) {
        val (instantStart, instantEnd) = yearRange(year)
        subscription?.dispose()

        subscription = GeoUtils
            .launchFetch {
                repository
                    .selectBetween(instantStart, instantEnd)
                    .executeAsList()
            }
            .subscribe(
                {
                    popPressed(
                        mainActivity,
                        screen,
                        "recording_highlights_years_(${year})",
                        instantStart,
                        instantEnd
                    )
                },
                { error -> Logger.log("Highlights fetch failed: $error") }
            )
    }

    /**
     * The year opened is the window start's year, so every day of the window shows the same year.
     */
    fun showYear(mainActivity: MainActivity, screen: String?) {
        val today = LocalDate.now()
        val info = buildYearWindow(today)
        val inWindow = info.inWindow
        val s = info.windowStart
        val e = info.windowEnd
        Logger.log(
            "Show year. In window? $inWindow. " +
                    "Today: $today, " +
                    "WS: $s, " +
                    "WE: $e"
        )
        if (inWindow) {
            scheduleYear(
                s.year,
                mainActivity,
                screen
            )
        } else {
            val root = mainActivity.findViewById<View>(2131362809)!!
            Snackbar
                .make(root, resources.getString(R.string.no_highlights), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * A null key is skipped, so subscribers to changes only ever get non-null keys.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        key?.let {
            Logger.log("Pref change for $it")
            changes.onNext(it)
        }
    }

    /**
     * Window bounds and the range helpers don't depend on an instance, so the key and range logic
     * can be used without a manager.
     */
    companion object {
        val yearWindowStart = LocalDate.of(2025, 12, 15)
        val yearWindowEnd = LocalDate.of(2026, 1, 15)

        val seasonWindowStart = LocalDate.of(2026, 4, 15)
        val seasonWindowEnd = LocalDate.of(2026, Month.MAY, 15)

        /**
         * Stays the same for every day of one window, so one stored flag covers the whole window.
         */
        fun yearPopupKey(): String {
            val today = LocalDate.now()
            val info = buildYearWindow(today)
            val ws = info.windowStart
            return "PREF_HAS_SHOWN_YEAR_POPUP_${ws.year}"
        }

        /**
         * Gives a half-open range: the end is midnight starting the next year, so a recording at
         * the last second of the year is inside and one at the next midnight isn't.
         */
        fun yearRange(year: Int): Pair<Instant, Instant> {
            val zone = ZoneId.systemDefault()
            val start = LocalDate.of(year, Month.JANUARY, 1)
                .atStartOfDay(zone)
                .toInstant()

            val end = LocalDate.of(year, Month.DECEMBER, 31)
                .plusDays(1)
                .atStartOfDay(zone)
                .toInstant()

            return start to end
        }

        fun buildYearWindow(today: LocalDate): YearWindowInfo {
            val ws = yearWindowStart
            val we = yearWindowEnd
            // Inclusive at both ends, like the season check.
            val inWindow = !today.isBefore(ws) && !today.isAfter(we)
            return YearWindowInfo(ws, we, inWindow)
        }

        val isInYearWindow: Boolean
            get() {
                val today = LocalDate.now()
                return buildYearWindow(today).inWindow
            }


        /**
         * Widens inclusive dates into a half-open Instant range by moving the end to the midnight
         * after the end date; a daylight-saving shift inside the range changes its length by that
         * shift.
         */
        fun toInstantRange(
            start: LocalDate,
            end: LocalDate
        ): Pair<Instant, Instant> {
            val zone = ZoneId.systemDefault()
            val i1 = start.atStartOfDay(zone).toInstant()
            val i2 = end.plusDays(1).atStartOfDay(zone).toInstant()
            return i1 to i2
        }

        /**
         * The season bounds are worked out for any hemisphere even when the window check fails, so
         * callers can still log or key on them.
         */
        fun buildSeasonWindow(today: LocalDate, hemi: Hemisphere): SeasonWindowInfo {
            val ws = seasonWindowStart
            val we = seasonWindowEnd
            val inWindow = hemi == Hemisphere.NORTHERN &&
                    !today.isBefore(ws) && !today.isAfter(we)
            val (ss, se) = seasonBounds(today, hemi)
            return SeasonWindowInfo(ws, we, inWindow, ss, se)
        }
    }

}
