/*
 * Models each highlight page as one case of a closed set. Each case carries a bitmap supplied by
 * the caller, plus three fixed values chosen by the case: a snake_case key, a title-cased label
 * and a drawable resource for the background. Callers build a case from the bitmap and read the
 * other values from it, so a new page needs a new subclass with all three getters. Several cases
 * reuse one texture, so the texture alone does not identify a page.
 */
package com.zalmetix.slopes.ui.highlights

import android.graphics.Bitmap
import com.zalmetix.slopes.R

/**
 * Because the class is sealed, every subclass is in this file. A when over a HighlightScreen can
 * then be exhaustive without an else branch, and such whens must handle any case that is added.
 */
sealed class HighlightScreen {

    /**
     * The only value passed in. In every subclass it is the sole constructor property, so the
     * data-class equals, hashCode and copy depend on it alone.
     */
    abstract val nonShareBitmap: Bitmap


    /**
     * Lowercase key with words joined by underscores, distinct for each case, for example
     * "time_on_runs" for TimeOnRuns. It follows the class name except in WinterHeadquarters, whose
     * key is "winter_hq".
     */
    abstract val contentType: String


    /**
     * Display form of contentType, for example "Best Stats" for "best_stats".
     */
    abstract val prettyContentType: String


    /**
     * Drawable resource id. The eleven cases use only four textures; for example, BestStats,
     * BiggestDay, Streak, Welcome and StatSummary all share the same one.
     */
    abstract val backgroundTexture: Int

    data class Replay(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "replay"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_three_background
        override val prettyContentType: String
            get() = "Replay"
    }

    data class Social(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "social"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_six_background
        override val prettyContentType: String
            get() = "Social"
    }

    data class BestStats(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "best_stats"
        override val prettyContentType: String
            get() = "Best Stats"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_one_background
    }

    data class TimeOnRuns(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "time_on_runs"
        override val prettyContentType: String
            get() = "Time On Runs"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_six_background
    }

    data class TimeOnLifts(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "time_on_lifts"
        override val prettyContentType: String
            get() = "Time On Lifts"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_three_background
    }

    data class BiggestDay(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "biggest_day"
        override val prettyContentType: String
            get() = "Biggest Day"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_one_background
    }

    data class Streak(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "streak"
        override val prettyContentType: String
            get() = "Streak"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_one_background
    }

    data class WinterHeadquarters(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "winter_hq"
        override val prettyContentType: String
            get() = "Winter HQ"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_two_background
    }

    data class YourWorld(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "your_world"
        override val prettyContentType: String
            get() = "Your World"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_two_background
    }

    data class Welcome(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "welcome"
        override val prettyContentType: String
            get() = "Welcome"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_one_background
    }

    data class StatSummary(override val nonShareBitmap: Bitmap): HighlightScreen() {
        override val contentType: String
            get() = "stat_summary"
        override val prettyContentType: String
            get() = "Stat Summary"
        override val backgroundTexture: Int
            get() = R.drawable.highlights_texture_one_background
    }

}
