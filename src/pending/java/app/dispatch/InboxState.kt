package app.dispatch

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.PersistState
import app.bridge2.UiState
import app.db.Notification2
import java.time.Instant

/**
 * notifications stays empty until loaded, and now defaults to construction time. Only
 * arrivalActionRun is marked for persistence.
 */
data class InboxState(
    val notifications: OptionalValue<List<Notification2>> = EmptyOptional.EMPTY,
    val initiallyUnreadIds: Set<String> = emptySet(),
    val actionsInFlight: Set<String> = emptySet(),
    val now: Instant = Instant.now(),
    @PersistState val arrivalActionRun: Boolean = false,
) : UiState
