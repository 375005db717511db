/*
 * Immutable state of the integrations screen, which reducers replace through copy. The two Async
 * fields start Uninitialized and are read by the fragment's state callback, which uses only the
 * Uri half of each export pair.
 */
package app.account

import android.net.Uri
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import java.time.Instant

data class IntegrationsState(
  val weightInKg: Double? = null,
  val age: Long? = null,
  val dateOfBirth: Instant? = null,
  val isLoggedIn: Boolean = false,
  val syncEnabled: Boolean = false,
  val healthSource: HealthSource = HealthSource.NONE,
  val healthConnectSdkStatus: Int = 1,
  val stravaEnabled: Boolean = false,
  val garminEnabled: Boolean = false,
  val ikonEnabled: Boolean = false,
  val insta360Enabled: Boolean = false,
  val isIkonIntegrationAvailable: Boolean = false,
  val activityIds: Async<List<String>> = Uninitialized,
  val recordingsExport: Async<List<Pair<Uri, *>>> = Uninitialized,
) : MavericksState
