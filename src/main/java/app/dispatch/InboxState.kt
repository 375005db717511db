package app.dispatch

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Notification
import java.time.Instant

/**
 * notifications stays Uninitialized until loaded, and now defaults to construction time. Only
 * arrivalActionRun is marked for persistence.
 */
data class InboxState(
    val notifications: Async<List<Notification>> = Uninitialized,
    val initiallyUnreadIds: Set<String> = emptySet(),
    val actionsInFlight: Set<String> = emptySet(),
    val now: Instant = Instant.now(),
    @PersistState val arrivalActionRun: Boolean = false,
) : MavericksState {
    /** The notifications to list, newest first; empty until loaded. */
    val listItems: List<Notification>
        get() = notifications() ?: emptyList()
}
