/*
 * Holds the integrations screen's state as an immutable Mavericks snapshot: profile values, login
 * and sync flags, the health source, per-service toggles and two async loads.
 */
package com.zalmetix.slopes.ui.account

import android.net.Uri
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.exporting.FileExporter
import com.zalmetix.slopes.health.HealthConnectManager
import java.time.Instant

/**
 * Every property has a default, so IntegrationsState() gives the starting state. Both Async fields
 * begin Uninitialized until their load runs.
 */
data class IntegrationsState(
  val weightInKg: Double? = null,
  val age: Long? = null,
  val dateOfBirth: Instant? = null,
  val isLoggedIn: Boolean = false,
  val syncEnabled: Boolean = false,
  val healthSource: HealthConnectManager.Source = HealthConnectManager.Source.NONE,
  val healthConnectSdkStatus: Int = 1,
  val stravaEnabled: Boolean = false,
  val garminEnabled: Boolean = false,
  val ikonEnabled: Boolean = false,
  val isIkonIntegrationAvailable: Boolean = false,
  val activityIds: Async<List<String>> = Uninitialized,
  val recordingsExport: Async<List<Pair<Uri, FileExporter.Type>>> = Uninitialized,
) : MavericksState
