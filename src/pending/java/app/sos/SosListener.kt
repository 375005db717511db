package app.sos

import app.beacon.RecordingListener

/**
 * The SOS share as a follower of the recording: the composite recording listener tells it of the
 * recording's commands, status changes and locations like the others.
 */
interface SosListener : RecordingListener
