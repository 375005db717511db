package app.altitude

import app.activity3.Resort

/**
 * What the resort tracker publishes about where the user is: the resorts nearby
 * ([NearbyResorts]) or the resort the recording is at ([DoubleLongFactory]).
 */
sealed class ShareState

/** The resort the user is at (null when none); the recording service adds it to its resorts. */
data class DoubleLongFactory(val resort: Resort?) : ShareState() {
    override fun toString() = "Current(resort=$resort)"
}
