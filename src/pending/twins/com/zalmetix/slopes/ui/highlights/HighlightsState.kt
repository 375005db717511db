/*
 * Holds the immutable Mavericks state for a sequence of highlight screens: loaded source data,
 * per-screen summaries, a snapshot bitmap and taken-flag for each screen, and the ordered screen
 * list with the current position. Every field except `type` has a default, so a fresh state starts
 * with everything `Uninitialized`, null, false or 0. Changes come from `copy` on this data class,
 * not from mutating fields.
 */
package com.zalmetix.slopes.ui.highlights

import android.graphics.Bitmap
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.db.SelectByIdWithRunCount
import com.zalmetix.slopes.ui.friends.FriendStat
import com.zalmetix.slopes.ui.util.FriendStatType
import com.zalmetix.slopes.ui.util.HighlightsType
import com.zalmetix.slopes.vo.CountryVisits

/**
 * `Async` fields carry loading, success and failure, while plain nullable fields such as
 * `highlightStatSummary` or `timeOnLifts` only tell absent from present, with no error case. The
 * ten `hasTaken…Snapshot` flags pair by name with the ten `…Bitmap` `Async` fields, one pair per
 * screen. The two `custom…Bitmap` fields are plain nullable bitmaps outside those pairs.
 * `currentScreenIndex` starts at 0 even while `screens` is still null.
 */
data class HighlightsState(
    val type: HighlightsType,
    val activities: Async<List<Activity>> = Uninitialized,
    val stats: Async<ActivityStatsBetweenDates> = Uninitialized,
    val friendStats: Async<Map<FriendStatType, List<FriendStat>>> = Uninitialized,
    val countryVisits: Async<List<CountryVisits>> = Uninitialized,
    val highlightStatSummary: HighlightStatSummary? = null,
    val highlightBestStats: HighlightBestStats? = null,
    val highlightSocial: Async<HighlightSocial> = Uninitialized,
    val highlightYourWorld: Async<HighlightYourWorld> = Uninitialized,
    val highlightWinterHeadquarters: Async<HighlightWinterHeadquarters> = Uninitialized,
    val mostTimeOnRunsActivity: Async<SelectByIdWithRunCount> = Uninitialized,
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
    val welcomeBitmap: Async<Bitmap> = Uninitialized,
    val statSummaryBitmap: Async<Bitmap> = Uninitialized,
    val bestStatsBitmap: Async<Bitmap> = Uninitialized,
    val yourWorldBitmap: Async<Bitmap> = Uninitialized,
    val socialBitmap: Async<Bitmap> = Uninitialized,
    val timeOnRunsBitmap: Async<Bitmap> = Uninitialized,
    val biggestDayBitmap: Async<Bitmap> = Uninitialized,
    val timeOnLiftsBitmap: Async<Bitmap> = Uninitialized,
    val winterHeadquartersBitmap: Async<Bitmap> = Uninitialized,
    val streakBitmap: Async<Bitmap> = Uninitialized,
    val screens: List<HighlightScreen>? = null,
    val hasSetScreens: Boolean = false,
    val currentScreenIndex: Int = 0
) : MavericksState {

    // Initial state built from the screen's arguments
    constructor(args: HighlightsType) : this(type = args)
}
