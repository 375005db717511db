/*
 * Immutable state of the Strava settings screen: account and sync flags, counts of pending local
 * and remote create work, the latest activity, and three M2.b_2 fields that start as M2.i0_2.c.
 */
package app.settings

import app.records.ActivityStub
import librarymembers.c

data class StravaSettingsState(
  val isLoggedIn: Boolean = false,
  val isSyncEnabled: Boolean = false,
  val isStravaEnabled: Boolean = false,
  val countLocalCreateWork: Int = 0,
  val countRemoteCreateWork: Int = 0,
  val authorizeUrl: M2.b_2<String> = M2.i0_2.c,
  val authErrorMessage: String? = null,
  val authSuccess: Boolean = false,
  val latestActivity: ActivityStub? = null,
  val stravaDisconnectedResponse: M2.b_2<*> = M2.i0_2.c,
  val activityStravaUploadResponse: M2.b_2<*> = M2.i0_2.c,
) : M2.F_2
