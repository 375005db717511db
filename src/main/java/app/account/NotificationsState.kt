package app.account

import app.bridge2.UiState
import app.recording3.StatType as LiveStat

/**
 * Defaults match the fallbacks used when no stat is saved.
 */
data class NotificationsState(
    val notifyNearby: Boolean = false,
    val recordingStat1: LiveStat = LiveStat.TOTAL_VERTICAL,
    val recordingStat2: LiveStat = LiveStat.TOTAL_DISTANCE,
    val liveUpdatesBlocked: Boolean = false,
) : UiState
