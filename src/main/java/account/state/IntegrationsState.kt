/*
 * Holds the immutable state for the integrations screen: profile values, sign-in and sync flags,
 * per-service toggles, the Health Connect SDK status and two async results. Every field has a
 * default, so a new instance starts logged out, with sync off and the SDK reported unavailable.
 */
package account.state

import androidx.health.connect.client.HealthConnectClient
import app.health.HealthSource
import java.time.Instant
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class IntegrationsState(
    val weightInKg: Double? = null,
    val age: Long? = null,
    val dateOfBirth: Instant? = null,
    val isLoggedIn: Boolean = false,
    val syncEnabled: Boolean = false,
    val healthSource: HealthSource = HealthSource.NONE,
    val healthConnectSdkStatus: Int = HealthConnectClient.SDK_UNAVAILABLE,
    val stravaEnabled: Boolean = false,
    val garminEnabled: Boolean = false,
    val ikonEnabled: Boolean = false,
    val insta360Enabled: Boolean = false,
    val isIkonIntegrationAvailable: Boolean = false,
    val activityIds: Async<Any?> = Uninitialized,
    val recordingsExport: Async<Any?> = Uninitialized,
) : MavericksState
