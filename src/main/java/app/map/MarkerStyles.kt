package app.map

import app.slopes.util.SlopesUtils

/** Marker style of a skier who is recording (paused): the thumbnail marker. */
object RecordState : SlopesUtils()

/** Marker style of a contact card: the wide photo marker. */
object FlingAction : SlopesUtils()
