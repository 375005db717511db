/*
 * Function object shared by the settings view model. Indices 0 and 1 ignore their argument and
 * just call refreshState, serving as subscribers to user and preference changes. Any other index
 * acts as the reducer that refreshState passes to setState: it takes the current AppSettingsState
 * and returns a copy filled from preferences and the user store.
 */
package account.state

import app.units.EnergyUnit
import java.util.Locale

class AppSettingsLambda(private val receiver: AppSettingsViewModel, private val index: Int) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                receiver.refreshState()
                return Unit
            }
            1 -> {
                receiver.refreshState()
                return Unit
            }
            else -> {
                // Any argument other than an AppSettingsState throws here.
                val state = p1 as AppSettingsState
                val slopesSettings = receiver.slopesSettings
                val metricType = slopesSettings.metricType
                val sharedPreferences = slopesSettings.sharedPreferences
                // Without a stored choice, countries that count in kilojoules get them by default.
                val energyType = sharedPreferences.getString("pref_energy_type", null)?.let { EnergyUnit.valueOf(it) }
                    ?: when (Locale.getDefault().country) {
                        "AU", "NZ", "ZA" -> EnergyUnit.KILOJOULE
                        else -> EnergyUnit.KILOCALORIE
                    }
                // Unset values fall back to analytics on, developer options off, and the
                // preferences' own default night mode.
                return state.copy(
                    metricType = metricType,
                    energyType = energyType,
                    anonymousAnalytics = sharedPreferences.getBoolean("pref_send_anonymous_feedback", true),
                    nightModeTheme = sharedPreferences.getInt(
                        "pref_night_mode_theme",
                        slopesSettings.defaultNightMode
                    ),
                    isEmployee = receiver.userStore.isEmployee(),
                    developerOptions = sharedPreferences.getBoolean("pref_developer_options", false)
                )
            }
        }
    }
}
