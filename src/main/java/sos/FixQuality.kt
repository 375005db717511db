package sos

import app.altitude.TrackPoint

/** [FixRules.isPoorFix] in the form the screens call it. */
fun TrackPoint.isPoorFix(): Boolean = FixRules.isPoorFix(this)
