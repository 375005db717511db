package app.highlights

import android.graphics.Bitmap
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.stats2.HighlightType

/**
 * Immutable screen state, so changes are made through copy(). Only type is required. Optional
 * values start as EmptyOptional, nullable fields as null, every hasTaken flag as false, and
 * currentScreenIndex at 0.
 */
data class HighlightsState(
    val type: HighlightType,
    val activities: OptionalValue<*> = EmptyOptional,
    val stats: OptionalValue<*> = EmptyOptional,
    val friendStats: OptionalValue<*> = EmptyOptional,
    val countryVisits: OptionalValue<Map<*, List<*>>> = EmptyOptional,
    val highlightStatSummary: HighlightStatSummary? = null,
    val highlightBestStats: HighlightBestStats? = null,
    val highlightSocial: OptionalValue<*> = EmptyOptional,
    val highlightYourWorld: OptionalValue<*> = EmptyOptional,
    val highlightWinterHeadquarters: OptionalValue<*> = EmptyOptional,
    val mostTimeOnRunsActivity: OptionalValue<*> = EmptyOptional,
    val mostTimeOnRunsResortName: OptionalValue<*> = EmptyOptional,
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
    val welcomeBitmap: OptionalValue<*> = EmptyOptional,
    val statSummaryBitmap: OptionalValue<*> = EmptyOptional,
    val bestStatsBitmap: OptionalValue<*> = EmptyOptional,
    val yourWorldBitmap: OptionalValue<*> = EmptyOptional,
    val socialBitmap: OptionalValue<*> = EmptyOptional,
    val timeOnRunsBitmap: OptionalValue<*> = EmptyOptional,
    val biggestDayBitmap: OptionalValue<*> = EmptyOptional,
    val timeOnLiftsBitmap: OptionalValue<*> = EmptyOptional,
    val winterHeadquartersBitmap: OptionalValue<*> = EmptyOptional,
    val streakBitmap: OptionalValue<*> = EmptyOptional,
    val statsBitmap: OptionalValue<*> = EmptyOptional,
    val screens: List<ShareItem>? = null,
    val currentScreenIndex: Int = 0
) : MavericksState {
    // Builds the same state as the primary constructor given only type, with every other field at
    // its default. Kotlin picks this overload for a single positional argument.
    constructor(args: HighlightType) : this(type = args)
}
