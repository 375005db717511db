package sos

import app.altitude.TrackPoint

// State of the SOS flow
data class SosState(
  val phase: SosPhase = SosPhase.Idle,
  /**
   * most recent location fix
   */
  val latestFix: TrackPoint? = null,
  /**
   * position currently being sent
   */
  val sendingFix: TrackPoint? = null,
  /**
   * position that was sent
   */
  val sentFix: TrackPoint? = null,
  val code: String? = null,
  val beaconUpdating: Boolean = false,
)
