package app.sos

import app.beacon.RecordingListener
import app.location.Location2

/**
 * The SOS share as the composite recording listener receives it: the component passes the
 * [SosManager] itself (RepositoryProviderFactory kind 2).
 */
typealias SosListener = SosManager

/**
 * The SOS manager as a follower of the recording: each recorded location becomes the share's
 * latest fix, so an SOS started while recording sends where the user is now.
 */
class SosRecordingListener(private val sosManager: SosManager) : RecordingListener {
    override fun onLocationUpdate(location: Location2) {
        sosManager.updateLocation(location)
    }
}
