package com.zalmetix.slopes.ui.account

import account.state.DeveloperOptionsState
import androidx.core.content.edit
import app.records.Hemisphere
import cards.cardGroup
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import java.time.LocalDate
import tracking.LocationService

/** One season of the season picker: its first and last day, hemisphere and label. */
data class SeasonOption(val start: LocalDate, val end: LocalDate, val hemisphere: Hemisphere, val label: String)

/**
 * Builds [fragment]'s developer options from DeveloperOptionsState: the location simulation
 * switches (each writes its preference; the view model refreshes the state from the settings, and
 * the location service switches source) and the simulated GPS data file, picked with the
 * fragment's file picker.
 */
class DeveloperOptionsFactory(private val fragment: DeveloperOptionsFragment) {

    fun buildModels(controller: EpoxyController, state: DeveloperOptionsState) {
        controller.cardGroup(listOf(
            switchRow("pref_use_simulated_locations", R.string.developer_simulated_locations, state.useSimulatedLocations),
            switchRow("pref_use_simulated_friend_locations", R.string.developer_simulated_friend_locations, state.useSimulatedFriendLocations),
            switchRow("pref_use_real_time_simulated_locations", R.string.developer_real_time_simulated_locations, state.useRealTimeSimulatedLocations),
            SubtitleItem_().apply {
                id("simulated-gps-source")
                title(fragment.getString(R.string.developer_simulated_gps_source))
                subtitle(state.simulatedGpsSource.toUri())
                clickListener { _ -> fragment.filePickerLauncher.launch(arrayOf("*/*")) }
            },
        ))
    }

    private fun switchRow(key: String, title: Int, checked: Boolean) = SwitchItem_().apply {
        id(key)
        title(fragment.getString(title))
        checked(checked)
        checkedListener { on ->
            fragment.slopesSettings.sharedPreferences.edit { putBoolean(key, on) }
            fragment.context?.let { LocationService.refresh(it) }
        }
    }
}
