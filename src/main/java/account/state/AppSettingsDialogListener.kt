/*
 * Applies a value picked in one of the settings dialogs. The choice code says which setting it is,
 * and the tapped item position says which value. Each branch writes the value to shared
 * preferences and then calls refreshState so the screen rereads it.
 */
package account.state

import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import app.units.EnergyUnit
import app.units.UnitSystem
import com.zalmetix.slopes.ui.account.AppSettingsFragment

class AppSettingsDialogListener(
    val state: AppSettingsFragment,
    val choice: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (choice) {
            0 -> {
                val viewModel = state.viewModel
                // Positions follow the order of the dialog's item array, and any position other
                // than 0 gives kilojoules.
                val type = when (which) {
                    0 -> EnergyUnit.KILOCALORIE
                    else -> EnergyUnit.KILOJOULE
                }
                // The enum name is stored, and AppSettingsLambda reads it back with valueOf, so
                // renaming a constant makes valueOf throw on names stored earlier.
                viewModel.slopesSettings.sharedPreferences.edit { putString("pref_energy_type", type.name) }
                viewModel.refreshState()
            }
            1 -> {
                val viewModel = state.viewModel
                val mode = when (which) {
                    0 -> AppCompatDelegate.MODE_NIGHT_NO
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    // Following the system theme needs Android 10; older versions follow the battery saver.
                    else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    } else {
                        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    }
                }
                viewModel.slopesSettings.sharedPreferences.edit { putInt("pref_night_mode_theme", mode) }
                // The mode is applied at once as well as stored, so the theme changes now rather
                // than on a later read of the preference.
                AppCompatDelegate.setDefaultNightMode(mode)
                viewModel.refreshState()
            }
            else -> {
                val viewModel = state.viewModel
                // Position 0 is imperial, 1 is metric, and 2 or any higher position is British.
                val type = when (which) {
                    0 -> UnitSystem.IMPERIAL
                    1 -> UnitSystem.METRIC
                    else -> UnitSystem.BRITISH
                }
                viewModel.slopesSettings.sharedPreferences.edit { putString("pref_metric_type", type.name) }
                viewModel.refreshState()
            }
        }
    }

}
