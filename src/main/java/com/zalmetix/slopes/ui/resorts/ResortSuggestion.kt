/*
 * Tags a Resort with the reason it is suggested, and maps each kind to a title string and an icon.
 * Each of the five kinds wraps only the resort. Because the class is sealed, both when expressions
 * cover every subclass without an else branch, so a new kind will not compile until both mappings
 * handle it.
 */
package com.zalmetix.slopes.ui.resorts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.R

sealed class ResortSuggestion {

    abstract val resort: Resort

    data class Favorite(override val resort: Resort) : ResortSuggestion()

    data class Popular(override val resort: Resort) : ResortSuggestion()

    data class Recent(override val resort: Resort) : ResortSuggestion()

    data class Trip(override val resort: Resort) : ResortSuggestion()

    data class Nearby(override val resort: Resort) : ResortSuggestion()

    @StringRes
    fun getTitleRes() = when (this) {
        is Favorite -> com.zalmetix.slopes.R.string.resort_suggestion_favorite
        is Popular -> com.zalmetix.slopes.R.string.resort_suggestion_popular
        is Recent -> com.zalmetix.slopes.R.string.resort_suggestion_recent
        is Trip -> com.zalmetix.slopes.R.string.resort_suggestion_trip
        is Nearby -> com.zalmetix.slopes.R.string.resort_suggestion_nearby
    }

    /**
     * Icons come from two R classes, the imported ui R and the fully qualified
     * com.zalmetix.slopes.R, so each reference must name the class that holds that drawable.
     */
    @DrawableRes
    fun getIconDrawableRes() = when (this) {
        is Favorite -> R.drawable.ic_round_heart_24dp
        is Popular -> R.drawable.ic_mode_heat_filled_24dp
        is Recent -> R.drawable.ic_history_24dp
        is Trip -> com.zalmetix.slopes.R.drawable.ic_calendar_month_24dp
        is Nearby -> com.zalmetix.slopes.R.drawable.ic_location_arrow_24dp
    }
}
