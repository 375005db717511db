/*
 * Turns the settings state into Epoxy models: one card group of choice rows, one holding the
 * analytics switch, then a centered footer. Each click or toggle goes to an AppSettingsCallbacks
 * made for the fragment with a number naming the row, and the list holds no state of its own.
 */
package com.zalmetix.slopes.ui.account

import account.state.AppSettingsCallbacks
import account.state.AppSettingsState
import android.view.Gravity
import androidx.appcompat.app.AppCompatDelegate
import cards.cardGroup
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_

/**
 * Builds [fragment]'s settings list from AppSettingsState: units, energy and night mode (each
 * opens its choice dialog through AppSettingsCallbacks 1, 2 and 3), the anonymous analytics switch,
 * and the footer whose tenth tap unlocks the developer options (callbacks 5).
 */
class AppSettingsFactory(private val fragment: AppSettingsFragment) {

    fun buildModels(controller: EpoxyController, state: AppSettingsState) {
        // Maps the stored AppCompatDelegate mode to a position in night_mode_themes: MODE_NIGHT_NO
        // is 0, MODE_NIGHT_YES is 1, and any other mode is 2, so the array must list its themes in
        // that order.
        val nightMode = when (state.nightModeTheme) {
            AppCompatDelegate.MODE_NIGHT_NO -> 0
            AppCompatDelegate.MODE_NIGHT_YES -> 1
            else -> 2
        }
        // Enum ordinals index the label arrays, so reordering the metricType or energyType values
        // changes the label shown unless the arrays change with them.
        controller.cardGroup(listOf(
            choiceRow("units", R.string.title_measurements, R.array.metric_types, state.metricType.ordinal, 1),
            choiceRow("energy", R.string.account_energy, R.array.energy_types, state.energyType.ordinal, 2),
            choiceRow("night-mode", R.string.account_night_mode, R.array.night_mode_themes, nightMode, 3),
        ))
        val analytics = SwitchItem_()
        analytics.id("anonymous-analytics")
        analytics.title(fragment.getString(R.string.settings_anonymous_analytics))
        analytics.checked(state.anonymousAnalytics)
        // Kind 4 is the analytics switch; it is passed the switch's new checked value.
        analytics.checkedListener { on -> AppSettingsCallbacks(fragment, 4).onToggled(on) }
        controller.cardGroup(listOf(analytics))
        val footer = FooterItem_()
        footer.id("settings-footer")
        footer.text(fragment.getString(R.string.settings_footer))
        footer.gravity(Gravity.CENTER_HORIZONTAL)
        footer.clickListener(OnModelClickListener<FooterItem_, CardBindingHolder> { model, holder, v, _ -> AppSettingsCallbacks(fragment, 5).c(model, holder, v) })
        controller.add(footer)
    }

    private fun choiceRow(id: String, title: Int, choices: Int, selected: Int, index: Int): SubtitleItem_ {
        val labels = fragment.resources.getStringArray(choices)
        return SubtitleItem_().apply {
            id(id)
            title(fragment.getString(title))
            // An index past the array's end shows its last label: index 5 in a three-entry array
            // shows the third.
            subtitle(labels.getOrElse(selected) { labels.last() })
            clickListener(OnModelClickListener<SubtitleItem_, CardBindingHolder> { model, holder, v, _ -> AppSettingsCallbacks(fragment, index).c(model, holder, v) })
        }
    }
}
