/*
 * Recording event carrying one cleaned fix that RecordingFilter chose to report.
 */
package recording

import app.location.Location2

internal data class LocationUpdate(val location: Location2) : RecordingEvent()
