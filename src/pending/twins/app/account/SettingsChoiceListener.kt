/*
 * Handles a tap in a single-choice settings dialog: the constructor's choice picks the setting,
 * and the tapped index picks its value. Each overloaded set writes the value to the shared
 * preferences of the fragment's view model and then calls updateSettings. The theme setter also
 * applies the night mode at once through AppCompatDelegate.
 */
package app.account

import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.content.edit
import app.stats2.EnergyType
import app.stats2.MetricType
import com.zalmetix.slopes.ui.account.AppSettingsFragment

// choice: 0 = energy type, 1 = night mode theme, otherwise metric type
class SettingsChoiceListener(val fragment: AppSettingsFragment, val choice: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (choice) {
            // Index 0 means kilocalories; any other index means kilojoules.
            0 -> set(if (which == 0) EnergyType.KILOCALORIE else EnergyType.KILOJOULE)
            // Index 2 or above follows the system theme on API 29 and later, and falls back to the
            // battery-saver mode on older releases.
            1 -> set(when (which) {
                0 -> MODE_NIGHT_NO; 1 -> MODE_NIGHT_YES
                else -> if (Build.VERSION.SDK_INT >= 29) MODE_NIGHT_FOLLOW_SYSTEM
                else MODE_NIGHT_AUTO_BATTERY
            })
            else -> set(when (which) {
                // Index 0 maps to IMPERIAL, 1 to METRIC, and any other index to BRITISH.
                0 -> MetricType.IMPERIAL
                1 -> MetricType.METRIC
                else -> MetricType.BRITISH
            })
        }
    }

    /**
     * Stores the enum constant's name, such as METRIC, not its ordinal.
     */
    private fun set(metricType: MetricType) {
        fragment.viewModelDelegate.value.run {
            slopesSettings.sharedPreferences.edit { putString("pref_metric_type", metricType.name) }
            updateSettings()
        }
    }

    private fun set(energyType: EnergyType) {
        fragment.viewModelDelegate.value.run {
            slopesSettings.sharedPreferences.edit { putString("pref_energy_type", energyType.name) }
            updateSettings()
        }
    }

    private fun set(theme: Int) {
        fragment.viewModelDelegate.value.run {
            slopesSettings.sharedPreferences.edit { putInt("pref_night_mode_theme", theme) }
            // Applies the mode to the running app as well as saving it.
            AppCompatDelegate.setDefaultNightMode(theme)
            updateSettings()
        }
    }
}
