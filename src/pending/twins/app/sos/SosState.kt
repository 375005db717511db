/*
 * Immutable SOS-flow state: the current phase, the latest, sending and sent location fixes, an
 * optional code and a beacon-updating flag.
 */
package app.sos

import app.location.Location2

data class SosState(
    val phase: SosEvent = SosEvent.Idle,
    val latestFix: Location2? = null,
    val sendingFix: Location2? = null,
    val sentFix: Location2? = null,
    val code: String? = null,
    val beaconUpdating: Boolean = false,
)
