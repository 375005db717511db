/*
 * Maps one argument to a settings result, with kind picking the branch: kinds 0 and 1 discard the
 * argument and return viewModel.resetState(), while other kinds treat it as the current state and
 * return a copy filled from slopesSettings, its shared preferences and userStore.
 */
package app.account

import app.cancel.OneArgFunction
import app.stats2.EnergyType
import java.util.Locale

/**
 * kind is fixed at construction, so each instance always takes the same branch of invoke.
 */
class AppSettingsHandler(val viewModel: AppSettingsViewModel, val kind: Int) : OneArgFunction {

    /**
     * Kinds 0 and 1 both just refresh; any other kind is a reducer rebuilding state from
     * preferences.
     */
    override fun invoke(value: Any): Any = when (kind) {
        0 -> viewModel.resetState()
        1 -> viewModel.resetState()
        else -> (value as AppSettingsState).run {
            // value must be an AppSettingsState or the cast throws; with no stored energy type, a
            // default locale country of AU yields KILOJOULE and US yields KILOCALORIE.
            copy(
                metricType = viewModel.slopesSettings.metricType,
                energyType =
                    viewModel.slopesSettings.sharedPreferences.getString("pref_energy_type", null)?.let {
                        // valueOf throws IllegalArgumentException if the stored string names no
                        // EnergyType constant.
                        EnergyType.valueOf(it) }
                        ?: if (Locale.getDefault().country in listOf("AU", "NZ", "ZA"))
                            EnergyType.KILOJOULE else EnergyType.KILOCALORIE,
                anonymousAnalytics = viewModel.slopesSettings.sharedPreferences.getBoolean("pref_send_anonymous_feedback", true),
                nightModeTheme = viewModel.slopesSettings.sharedPreferences.getInt("pref_night_mode_theme",
                    viewModel.slopesSettings.defaultNightModeTheme),
                isEmployee = viewModel.userStore.isEmployee,
                developerOptions = viewModel.slopesSettings.sharedPreferences.getBoolean("pref_developer_options", false)
            )
        }
    }
}
