/*
 * Holds the immutable Mavericks state for a highlights sheet, chosen by a DurationType. Loaded
 * data sits in Async fields that start as Uninitialized, so a screen can tell "not requested"
 * apart from loading, success and failure. Ten snapshot cards each pair a hasTaken…Snapshot flag
 * with an Async<Bitmap?> result, and screens, hasSetScreens and currentScreenIndex track the card
 * list and position.
 */
package highlights

import android.graphics.Bitmap
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import model.DurationType

/**
 * Being a data class, every change comes from copy() with the fields that differ. Some values are
 * plain nullables where null means not yet known, as with highlightStatSummary, while
 * highlightWinterHeadquarters wraps the same type in Async. A bitmap can succeed with a null
 * value, because its type is Async<Bitmap?>. currentScreenIndex starts at 0 even while screens is
 * still null.
 */
data class HighlightsState(
    val type: DurationType,
    val activities: Async<List<ShredValetActivity>> = Uninitialized,
    val stats: Async<List<StatList>> = Uninitialized,
    val friendStats: Async<List<BuddyStatsResult>> = Uninitialized,
    val countryVisits: Async<List<ResortCountryVist>> = Uninitialized,
    val highlightStatSummary: HighlightStatSummary? = null,
    val highlightBestStats: HighlightBestStats? = null,
    val highlightSocial: Async<HighlightSocial> = Uninitialized,
    val highlightYourWorld: Async<HighlightYourWorld> = Uninitialized,
    val highlightWinterHeadquarters: Async<HighlightStatSummary> = Uninitialized,
    val mostTimeOnRunsActivity: Async<ShredValetActivity> = Uninitialized,
    val mostTimeOnRunsResortName: Async<String> = Uninitialized,
    val timeOnLifts: Double? = null,
    val biggestStreak: Int? = null,
    val customTimeOnRunsBitmap: Bitmap? = null,
    val customBiggestDayBitmap: Bitmap? = null,
    val hasTakenWelcomeSnapshot: Boolean = false,
    val hasTakenStatSummarySnapshot: Boolean = false,
    val hasTakenBestStatsSnapshot: Boolean = false,
    val hasTakenYourWorldSnapshot: Boolean = false,
    val hasTakenSocialSnapshot: Boolean = false,
    val hasTakenTimeOnRunsSnapshot: Boolean = false,
    val hasTakenBiggestDaySnapshot: Boolean = false,
    val hasTakenTimeOnLiftsSnapshot: Boolean = false,
    val hasTakenWinterHeadquartersSnapshot: Boolean = false,
    val hasTakenStreakSnapshot: Boolean = false,
    val welcomeBitmap: Async<Bitmap?> = Uninitialized,
    val statSummaryBitmap: Async<Bitmap?> = Uninitialized,
    val bestStatsBitmap: Async<Bitmap?> = Uninitialized,
    val yourWorldBitmap: Async<Bitmap?> = Uninitialized,
    val socialBitmap: Async<Bitmap?> = Uninitialized,
    val timeOnRunsBitmap: Async<Bitmap?> = Uninitialized,
    val biggestDayBitmap: Async<Bitmap?> = Uninitialized,
    val timeOnLiftsBitmap: Async<Bitmap?> = Uninitialized,
    val winterHeadquartersBitmap: Async<Bitmap?> = Uninitialized,
    val streakBitmap: Async<Bitmap?> = Uninitialized,
    val screens: List<ShareContent>? = null,
    val hasSetScreens: Boolean = false,
    val currentScreenIndex: Int = 0
) : MavericksState {

    // Initial state built from the screen's arguments; everything else keeps its default.
    constructor(args: DurationType) : this(type = args)
}
