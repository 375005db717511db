/*
 * Decides whether year-end and season highlights can be offered, and shows them. Both checks
 * compare today against fixed, inclusive date windows in the companion object. They then count
 * recorded activities between local-midnight instants on the IO dispatcher, and
 * checkPopupEligibility tries the year before the season. The show methods re-check the window and
 * run a count through AsyncRunner. They open a highlights sheet only when that count is positive
 * and show a snackbar otherwise. Each changed key in the highlights preferences file is
 * republished through preferencesChanged.
 */
package app.highlights2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.zalmetix.slopes.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import app.db.ActivityQueries2
import disposal.Disposables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import messages.Toaster
import observers.CallbackPair
import popups.HighlightPopupType
import app.records.Hemisphere
import app.stats2.Season
import app.stats2.Year
import rxbridge.AsyncRunner
import app.activity.SeasonManager
import seasons.seasonBounds
import app.util7.ResourceStrings
import subjects.ChangeSubject
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId

class HighlightsManager(application: Application, val highlightsRepository: ResourceStrings, val activityQueries: ActivityQueries2, val seasonManager: SeasonManager) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Emits each non-null key changed in the highlights preferences file;
     * onSharedPreferenceChanged is its only source.
     */
    val preferencesChanged = ChangeSubject<String>()
    /**
     * A private file named after the package with a .HIGHLIGHTS suffix, kept apart from the app's
     * default preferences.
     */
    val sharedPreferences: SharedPreferences = application.getSharedPreferences("${application.packageName}.HIGHLIGHTS", Context.MODE_PRIVATE)
    /**
     * Observer of the most recent count load; each load hands the previous one to
     * Disposables.dispose before replacing it.
     */
    var subscription: CallbackPair? = null

    /** The highlights preferences under the name the logbook reads them. */
    val preferences: SharedPreferences get() = sharedPreferences

    /** Each changed highlights preference key (preferencesChanged), as the logbook observes them. */
    val highlightsChanges: ChangeSubject<String> get() = preferencesChanged

    init {
        // Registers this manager itself, so changes to the file reach onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returns Year when today is in the year window and activities exist. Failing that, it returns
     * Season when the season window applies and has activities, and null otherwise.
     */
    public suspend fun checkPopupEligibility(): HighlightPopupType? {
        val today = LocalDate.now()
        val (windowStart, _, isInWindow) = getYearWindow(today)

        if (isInWindow) {
            val hasRecordings = checkYearRecordings()
            if (hasRecordings) {
                // Uses the window start's year, which stays the same on window days that fall in
                // the next calendar year.
                return Year(windowStart.year)
            }
        }

        val hemisphere = seasonManager.hemisphere
        val (_, _, isInSeasonWindow, seasonStart, seasonEnd) = getSeasonWindow(today, hemisphere)
        if (isInSeasonWindow) {
            val hasRecordings = checkSeasonRecordings()
            if (hasRecordings) {
                return Season(seasonStart.year, seasonEnd.year, hemisphere)
            }
        }

        return null
    }

    /**
     * Counts activities in the whole calendar year of the window start on the IO dispatcher,
     * tagged "year". Outside the window it returns false without querying.
     */
    suspend fun checkYearRecordings(): Boolean {
        val today = LocalDate.now()
        val window = getYearWindow(today)

        if (!window.isInWindow) {
            AppLog.log.debug("Has year recordings? false -> outside window. (ws=${window.start}, we=${window.end})")
            return false
        }

        val (start, end) = getYearInstants(window.start.year)
        return withContext(Dispatchers.IO) {
            activityQueries.countActivitiesInRange(start, end, "year") > 0
        }
    }

    /**
     * Follows the same pattern for the current season: bounds come from seasonBounds for today and
     * the configured hemisphere. The range covers all of seasonEnd, and the query is tagged
     * season_ plus the hemisphere char.
     */
    suspend fun checkSeasonRecordings(): Boolean {
        val hemisphere = seasonManager.hemisphere
        val today = LocalDate.now()
        val (windowStart, windowEnd, isInWindow, seasonStart, seasonEnd) = getSeasonWindow(today, hemisphere)

        if (!isInWindow) {
            AppLog.log.debug("Has season recordings? false -> outside window. (ws=$windowStart, we=$windowEnd)")
            return false
        }

        val (start, end) = getInstantRange(seasonStart, seasonEnd)
        return withContext(Dispatchers.IO) {
            activityQueries.countActivitiesInRange(start, end, "season_${hemisphere.char}") > 0
        }
    }

    /**
     * The key carries the season's start and end years and the hemisphere char, so seasons with
     * different years or hemispheres get different keys.
     */
    fun seasonPopupKey(): String {
            val hemisphere = seasonManager.hemisphere
            val today = LocalDate.now()
            val (_, _, _, seasonStart, seasonEnd) = getSeasonWindow(today, hemisphere)
            return "PREF_HAS_SHOWN_SEASON_POPUP_${seasonStart.year}_${seasonEnd.year}_${hemisphere.char}"
        }

    /**
     * Recomputed from the clock on every read.
     */
    val isInSeasonWindow: Boolean
        get() {
            val today = LocalDate.now()
            val hemisphere = seasonManager.hemisphere
            val (_, _, isInSeasonWindow) = getSeasonWindow(today, hemisphere)
            return isInSeasonWindow
        }

    /**
     * Loads season highlights only inside the window; otherwise shows a short snackbar on
     * rootLayout.
     */
    fun showSeason(mainActivity: MainActivity, url: String?) {
        val today = LocalDate.now()
        val hemisphere = seasonManager.hemisphere
        val (windowStart, windowEnd, isInSeasonWindow, seasonStart, seasonEnd) = getSeasonWindow(today, hemisphere)
        AppLog.log.debug("Show season. In window? $isInSeasonWindow. Today: $today, WS: $windowStart, WE: $windowEnd, SS: $seasonStart, SE: $seasonEnd")
        if (isInSeasonWindow) {
            loadSeasonHighlights(seasonStart, seasonEnd, hemisphere, mainActivity, url)
        } else {
            Toaster.make(mainActivity.findViewById<View>(R.id.rootLayout), highlightsRepository.getString(R.string.highlights_not_in_window), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Counts activities from local midnight of start to the midnight after end via
     * countActivitiesInDateRange, run through AsyncRunner. The result is cast to Long. A positive
     * count opens the season sheet with fresh default options, zero shows the no-activities
     * snackbar, and errors are only logged.
     */
    fun loadSeasonHighlights(start: LocalDate, end: LocalDate, hemisphere: Hemisphere, mainActivity: MainActivity, url: String?) {
        val (startInstant, endInstant) = getInstantRange(start, end)
        subscription?.let { Disposables.dispose(it) }
        val single = AsyncRunner.single {
            activityQueries.countActivitiesInDateRange(startInstant, endInstant)
        }
        val observer = CallbackPair(
            1,
            { combinedCount ->
                if ((combinedCount as Long) > 0) {
                    val options = HighlightOptions()
                    val fragment = HighlightsSeasonFragment.newInstance(start, end, hemisphere, mainActivity.findViewById<View>(R.id.rootLayout), options, url)
                    fragment.show(mainActivity.supportFragmentManager, HighlightsYearFragment.TAG)
                } else {
                    Toaster.make(mainActivity.findViewById<View>(R.id.rootLayout), highlightsRepository.getString(R.string.no_activities_found), Snackbar.LENGTH_SHORT).show()
                }
            },
            { e ->
                AppLog.log.error("Failed to load season highlights", e)
            }
        )
        single.subscribe(observer)
        // Stored after subscribing so the next load can dispose it.
        subscription = observer
    }

    /**
     * Same flow as loadSeasonHighlights for one calendar year, bounded by getYearInstants.
     */
    fun loadYearHighlights(year: Int, mainActivity: MainActivity, url: String?) {
        val (start, end) = getYearInstants(year)
        subscription?.let { Disposables.dispose(it) }
        val single = AsyncRunner.single {
            activityQueries.countActivitiesInDateRange(start, end)
        }
        val observer = CallbackPair(
            1,
            { count ->
                if ((count as Long) > 0) {
                    HighlightsYearFragment.newInstance(year, mainActivity.findViewById<View>(R.id.rootLayout), HighlightOptions(), url).show(mainActivity.supportFragmentManager, HighlightsYearFragment.TAG)
                } else {
                    Toaster.make(mainActivity.findViewById<View>(R.id.rootLayout), highlightsRepository.getString(R.string.no_activities_found), Snackbar.LENGTH_SHORT).show()
                }
            },
            { e ->
                AppLog.log.error("Failed to load year highlights", e)
            }
        )
        single.subscribe(observer)
        subscription = observer
    }

    fun showYear(mainActivity: MainActivity, url: String?) {
        val today = LocalDate.now()
        val (windowStart, windowEnd, isInWindow) = getYearWindow(today)
        AppLog.log.debug("Show year. In window? $isInWindow. Today: $today, WS: $windowStart, WE: $windowEnd")
        if (isInWindow) {
            // Passes the window start's year, matching checkYearRecordings and
            // checkPopupEligibility.
            loadYearHighlights(windowStart.year, mainActivity, url)
        } else {
            Toaster.make(mainActivity.findViewById<View>(R.id.rootLayout), highlightsRepository.getString(R.string.highlights_not_in_window), Snackbar.LENGTH_SHORT).show()
        }
    }

    public override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // Android reports a null key when the preferences are cleared; such calls are not
        // forwarded.
        if (key != null) {
            AppLog.log.debug("Pref change for $key")
            preferencesChanged.onNext(key)
        }
    }

    companion object {
        /**
         * Both year window bounds are inclusive, as getYearWindow checks them with !isBefore and
         * !isAfter.
         */
        val YEAR_WINDOW_START: LocalDate = LocalDate.of(2026, Month.DECEMBER, 15)
        val YEAR_WINDOW_END: LocalDate = LocalDate.of(2027, Month.JANUARY, 11)

        /**
         * The only season window; getSeasonWindow applies it to the northern hemisphere alone.
         */
        val NORTHERN_SEASON_WINDOW_START: LocalDate = LocalDate.of(2027, Month.APRIL, 15)
        val NORTHERN_SEASON_WINDOW_END: LocalDate = LocalDate.of(2027, Month.MAY, 15)

        fun getYearWindow(today: LocalDate): ContourContinuation {
            val isYearWindow = !today.isBefore(YEAR_WINDOW_START) && !today.isAfter(YEAR_WINDOW_END)
            return ContourContinuation(YEAR_WINDOW_START, YEAR_WINDOW_END, isYearWindow)
        }

        /**
         * Returns the northern window bounds for every hemisphere, but isInSeasonWindow is true
         * only for NORTHERN on a day within them. seasonStart and seasonEnd always come from
         * seasonBounds for the given hemisphere.
         */
        fun getSeasonWindow(today: LocalDate, hemisphere: Hemisphere): ContinentBounds {
            val (seasonStart, seasonEnd) = seasonBounds(today, hemisphere)
            val startOfWindow = NORTHERN_SEASON_WINDOW_START
            val endOfWindow = NORTHERN_SEASON_WINDOW_END
            val isInSeasonWindow = hemisphere == Hemisphere.NORTHERN && !today.isBefore(startOfWindow) && !today.isAfter(endOfWindow)
            return ContinentBounds(startOfWindow, endOfWindow, isInSeasonWindow, seasonStart, seasonEnd)
        }

        @JvmStatic
        val isInYearWindow: Boolean get() {
            val today = LocalDate.now()
            return getYearWindow(today).isInWindow
        }

        fun yearPopupKey(): String {
                val today = LocalDate.now()
                val (windowStart, _, _) = getYearWindow(today)
                return "PREF_HAS_SHOWN_YEAR_POPUP_${windowStart.year}"
            }

        /**
         * Half-open range in the system zone, from local midnight on January 1 to the following
         * midnight after December 31. For year Y the end equals midnight on January 1 of Y+1.
         */
        fun getYearInstants(year: Int): Pair<Instant, Instant> {
            val start = LocalDate.of(year, Month.JANUARY, 1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            val end = LocalDate.of(year, Month.DECEMBER, 31).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            return Pair(start, end)
        }

        /**
         * Turns an inclusive date range into a half-open instant range by moving endInclusive one
         * day forward to midnight. With start and end on the same day, it spans that whole local
         * day: 24 hours, or 23 or 25 across a DST change.
         */
        fun getInstantRange(start: LocalDate, endInclusive: LocalDate): Pair<Instant, Instant> {
            val startInstant = start.atStartOfDay(ZoneId.systemDefault()).toInstant()
            val endInstant = endInclusive.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            return Pair(startInstant, endInstant)
        }
    }
}
