/*
 * Holds what the app settings screen shows. These defaults last only until the view model's first
 * refresh overwrites every field from preferences.
 */
package account.state

import com.airbnb.mvrx.MavericksState
import app.units.EnergyUnit
import app.units.UnitSystem

data class AppSettingsState(
    val metricType: UnitSystem = UnitSystem.IMPERIAL,
    val energyType: EnergyUnit = EnergyUnit.KILOCALORIE,
    val anonymousAnalytics: Boolean = true,
    val nightModeTheme: Int = 0,
    val isEmployee: Boolean = false,
    val developerOptions: Boolean = false
) : MavericksState
