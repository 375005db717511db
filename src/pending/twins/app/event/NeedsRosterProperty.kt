package app.event

import com.airbnb.mvrx.Uninitialized

internal val EventState.needsRoster: Boolean
    get() {
        // only on the roster row, and only while the list of the current tab hasn't been requested
        if (currentRow() != ActionRow.ROSTER) return false
        return when (screen()) {
            "leaderboard" -> leaderboard is Uninitialized
            "participants" -> participants is Uninitialized
            else -> false
        }
    }
