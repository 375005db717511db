/*
 * Holds one snapshot of the highlights screen's data as a single value. It groups loaded data as
 * Async values, two nullable summary objects, and the two custom bitmaps. It pairs each highlight
 * name with a hasTaken flag and its own Async bitmap field, such as hasTakenSocialSnapshot with
 * socialBitmap, so each snapshot is tracked apart from the others. screens stays null until
 * something sets it with copy(), while currentScreenIndex already starts at 0.
 */
package app.highlights

import android.graphics.Bitmap
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.stats2.HighlightType

/**
 * Immutable screen state, so changes are made through copy(). Only type is required. Optional
 * values start as Uninitialized, nullable fields as null, every hasTaken flag as false, and
 * currentScreenIndex at 0.
 */
data class HighlightsState(
    val type: HighlightType,
    val activities: Async<*> = Uninitialized,
    val stats: Async<*> = Uninitialized,
    val friendStats: Async<*> = Uninitialized,
    val countryVisits: Async<Map<*, List<*>>> = Uninitialized,
    val highlightStatSummary: HighlightStatSummary? = null,
    val highlightBestStats: HighlightBestStats? = null,
    val highlightSocial: Async<*> = Uninitialized,
    val highlightYourWorld: Async<*> = Uninitialized,
    val highlightWinterHeadquarters: Async<*> = Uninitialized,
    val mostTimeOnRunsActivity: Async<*> = Uninitialized,
    val mostTimeOnRunsResortName: Async<*> = Uninitialized,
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
    val welcomeBitmap: Async<*> = Uninitialized,
    val statSummaryBitmap: Async<*> = Uninitialized,
    val bestStatsBitmap: Async<*> = Uninitialized,
    val yourWorldBitmap: Async<*> = Uninitialized,
    val socialBitmap: Async<*> = Uninitialized,
    val timeOnRunsBitmap: Async<*> = Uninitialized,
    val biggestDayBitmap: Async<*> = Uninitialized,
    val timeOnLiftsBitmap: Async<*> = Uninitialized,
    val winterHeadquartersBitmap: Async<*> = Uninitialized,
    val streakBitmap: Async<*> = Uninitialized,
    val statsBitmap: Async<*> = Uninitialized,
    val screens: List<ShareItem>? = null,
    val currentScreenIndex: Int = 0
) : MavericksState {
    // Mavericks can build the initial state from a screen's argument object through a one-argument
    // constructor that takes that argument type. This one passes the HighlightType as type and
    // leaves every other field at its default, so HighlightsState(t) equals HighlightsState(type =
    // t).
    constructor(args: HighlightType) : this(type = args)
}
