/*
 * Holds the nearby-alert flag, the two live stats shown while recording and a live-updates block
 * flag.
 */
package app.account

import com.airbnb.mvrx.MavericksState
import app.recording3.StatType as LiveStat

data class NotificationsState(
    val notifyNearby: Boolean = false,
    val recordingStat1: LiveStat = LiveStat.TOTAL_VERTICAL,
    val recordingStat2: LiveStat = LiveStat.TOTAL_DISTANCE,
    val liveUpdatesBlocked: Boolean = false,
) : MavericksState
