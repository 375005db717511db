/*
 * Mavericks state for the inbox screen: load status, tracked notification ids, a clock value and a
 * persisted flag.
 */
package app.inbox

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import java.time.Instant

/**
 * The default for now is read once, each time a state is built without that argument.
 */
data class InboxState(
    val notifications: Async<Unit> = Uninitialized,
    val initiallyUnreadIds: Set<String> = emptySet(),
    val actionsInFlight: Set<String> = emptySet(),
    val now: Instant = Instant.now(),
    @PersistState
    val arrivalActionRun: Boolean = false,
) : MavericksState
