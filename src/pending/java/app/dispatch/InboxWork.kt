package app.dispatch

import app.cash.sqldelight.Query

import database.CursorMapper

import java.time.Instant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import notifications.NotificationStoreImpl

import sync.SyncManagerImpl

import tasks.NotificationTimeTask

/**
 * Inbox work against the notification store: selects the unread notification ids
 * and applies the ids returned by the timed notification task to the state.
 */
internal class InboxWork(private val viewModel: InboxViewModel) {

    /** The unread notification ids, from the notification store. */
    suspend fun selectUnreadIds(): Set<String> {
        // The query runs on the IO dispatcher; duplicate ids from the result collapse when the
        // list becomes a set.
        return withContext(Dispatchers.IO) {
            val queries = (viewModel.notificationStore as NotificationStoreImpl).queries
            Query(
                1049441577,
                arrayOf("notification"),
                queries.driver,
                "Notification.sq",
                "selectUnreadIds",
                "SELECT id FROM notification WHERE read = 0",
                CursorMapper(10)
            ).executeAsList()
        }.toSet()
    }

    /** Updates the state's unread-notification ids. */
    suspend fun collectUnreadIds() {
        viewModel.runUpdate(NotificationIdsUpdate(selectUnreadIds(), 0))
    }

    /** Runs the timed notification task for the current instant, applies the
     * returned ids to the state and enqueues a notification update for each. */
    suspend fun syncStaleNotifications() {
        val now = Instant.now()
        val staleIds: List<String> =
            withContext(Dispatchers.IO, NotificationTimeTask(viewModel, now, null, 6))
        // With no stale ids, the state is left untouched and nothing is enqueued.
        if (staleIds.isEmpty()) {
            return
        }
        // The state gets the ids before any update is enqueued. The loop walks the list, so an id
        // listed twice is enqueued twice.
        viewModel.runUpdate(NotificationIdsUpdate(staleIds.toSet(), 1))
        for (id in staleIds) {
            (viewModel.syncManager as SyncManagerImpl).enqueueNotificationUpdate(id)
        }
    }
}
