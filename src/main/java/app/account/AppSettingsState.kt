/*
 * Immutable Mavericks state for app-wide preferences; each field has a default that applies when
 * the state is built without that argument.
 */
package app.account

import com.airbnb.mvrx.MavericksState
import app.stats2.EnergyType
import app.stats2.MetricType

data class AppSettingsState(
    val metricType: MetricType = MetricType.IMPERIAL,
    val energyType: EnergyType = EnergyType.KILOCALORIE,
    val anonymousAnalytics: Boolean = true,
    val nightModeTheme: Int = 0,
    val isEmployee: Boolean = false,
    val developerOptions: Boolean = false
) : MavericksState
