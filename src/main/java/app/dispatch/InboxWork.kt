package app.dispatch

import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inbox work against the notification store: selects the unread notification ids and marks the
 * notifications that arrived unread as seen.
 */
internal class InboxWork(private val viewModel: InboxViewModel) {

    /** The unread notification ids, from the notification store. */
    suspend fun selectUnreadIds(): Set<String> {
        // The query runs on the IO dispatcher; duplicate ids from the result collapse when the
        // list becomes a set.
        return withContext(Dispatchers.IO) {
            viewModel.notificationStore.selectUnreadIds().executeAsList()
        }.toSet()
    }

    /** Updates the state's unread-notification ids. */
    suspend fun collectUnreadIds() {
        viewModel.runUpdate(NotificationIdsUpdate(selectUnreadIds(), 0))
    }

    /**
     * Marks every unread notification read now that the user has seen the inbox, adds their ids
     * to the state (so they still show as new) and enqueues an update for each.
     */
    suspend fun syncStaleNotifications() {
        val now = Instant.now()
        val staleIds = selectUnreadIds().toList()
        // With no stale ids, the state is left untouched and nothing is enqueued.
        if (staleIds.isEmpty()) {
            return
        }
        withContext(Dispatchers.IO) {
            staleIds.forEach { viewModel.notificationStore.markAsRead(now, it) }
        }
        viewModel.runUpdate(NotificationIdsUpdate(staleIds.toSet(), 1))
        for (id in staleIds) {
            viewModel.syncManager.enqueueNotificationUpdate(id)
        }
    }
}

/**
 * Kind 0 replaces the initially-unread set. Kind 1 unions ids into it, keeping earlier entries.
 */
internal class NotificationIdsUpdate(val ids: Set<String>, val kind: Int) : (InboxState) -> InboxState {
    override fun invoke(state: InboxState): InboxState = when (kind) {
        0 -> state.copy(initiallyUnreadIds = ids)
        else -> state.copy(initiallyUnreadIds = state.initiallyUnreadIds + ids)
    }
}
