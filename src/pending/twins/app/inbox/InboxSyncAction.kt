/*
 * Runs one of three inbox sync steps chosen by kind. Kind 0 reads the unread ids from the
 * repository database. Kind 1 runs kind 0 on the IO dispatcher and replaces initiallyUnreadIds
 * with the result. Any other kind computes pending notification ids, merges them into state and
 * queues them for sync.
 */
package app.inbox

import app.activity2.NotificationRepository
import app.sync2.SyncCoordinator
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InboxSyncAction(private val viewModel: NotificationInboxViewModel, private val kind: Int) {

    /**
     * The return type is Any because each kind returns something different: a list for kind 0, the
     * setState result for kind 1, and Unit otherwise.
     */
    suspend fun run(): Any =
        when (kind) {
            0 -> {
                (viewModel.notificationStore as NotificationRepository).database.selectUnreadIds().executeAsList()

            }
            1 -> {
                val unreadIds = (withContext(Dispatchers.IO) {
                    InboxSyncAction(viewModel, InboxSyncAction.Sync).run()
                } as Iterable<String>).toSet()

                // Passing Sync (0) makes the update replace initiallyUnreadIds rather than merge.
                viewModel.setState(InboxStateUpdate(unreadIds, InboxSyncAction.Sync))
            }
            else -> {
                val now = Instant.now()
                val ids = withContext(Dispatchers.IO) {
                    (viewModel.notificationStore as NotificationRepository).computeUpdates(
                        beforeDate = now
                    )
                }


                // With no ids there is nothing to merge or enqueue.
                if (ids.isEmpty()) return Unit

                val arrivalIds = ids.toSet()
                viewModel.setState(InboxStateUpdate(arrivalIds, InboxSyncAction.AfterArrival))


                // One notification update is enqueued per returned id, duplicates included.
                ids.forEach { (viewModel.syncManager as SyncCoordinator).enqueueNotificationUpdate(it) }

                Unit
            }
        }

    companion object {
        const val SyncInitiallyRead = 1
        const val AfterArrival = 2
        const val Sync = 0
    }
}
