/*
 * Callback whose behavior is picked by kind, so one class serves as several different listeners
 * for a SyncCoordinator. Each branch casts its argument to the type it expects, so a value of the
 * wrong type throws ClassCastException. Kinds 1, 2, 4 and any unlisted value pass a Boolean to
 * setSyncing; 0 logs a failure and clears the syncing flag; 3 builds an event key; 5 requests a
 * sync; 6 reacts to account changes. Every branch returns Unit except kind 3.
 */
package app.sync2

import app.core3.AccountLoggedIn
import app.activity2.AccountState
import app.core3.AccountUpdated
import app.activity2.SyncEvent
import app.translation.Logger2
import com.zalmetix.slopes.vo.ResourceSync

class SyncResultHandler(
    private val coordinator: SyncCoordinator,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                Logger2.error(p0 as Throwable, "Failed to full sync")
                coordinator.setSyncing(false)
                return Unit
            }
            1 -> {
                coordinator.setSyncing(p0 as Boolean)
                return Unit
            }
            2 -> {
                coordinator.setSyncing(p0 as Boolean)
                return Unit
            }
            3 -> {
                val sync = p0 as ResourceSync
                // For example, a sync with id 7 gives "LOCAL_SYNC_EVENT_7".
                return "LOCAL_SYNC_EVENT_" + sync.id
            }
            4 -> {
                coordinator.setSyncing(p0 as Boolean)
                return Unit
            }
            5 -> {
                // Only the type is checked; the event itself is not read.
                p0 as SyncEvent
                coordinator.requestSync()
                return Unit
            }
            6 -> {
                val state = p0 as AccountState
                val accountSession = coordinator.accountSession
                val workManager = coordinator.workManager
                // An update while logged out counts as sign-out: all four work tags are cancelled
                // before the stores and repositories are emptied, and the last sync time is
                // forgotten.
                if (state is AccountUpdated) {
                    if (accountSession.isLoggedIn()) {
                        coordinator.requestSync()
                    } else {
                        // Signed out: stop all work and drop local data
                        workManager.cancelAllWorkByTag("TAG_REMOTE_WORK")
                        workManager.cancelAllWorkByTag("TAG_LOCAL_WORK")
                        workManager.cancelAllWorkByTag("TAG_NOTIFICATION_WORK")
                        workManager.cancelAllWorkByTag("TAG_EVENT_WORK")
                        coordinator.tripStore.clearAll()
                        coordinator.activityStore.clearAll()
                        coordinator.notificationRepository.deleteAll()
                        coordinator.eventRepository.deleteAll()
                        coordinator.lastSyncTime = null
                    }
                } else if (state is AccountLoggedIn) {
                    // A logged-in user who is not returning has remote and local work cancelled
                    // and only local trip and activity data cleared.
                    if (accountSession.isLoggedIn() && !accountSession.isReturningUser()) {
                        workManager.cancelAllWorkByTag("TAG_REMOTE_WORK")
                        workManager.cancelAllWorkByTag("TAG_LOCAL_WORK")
                        coordinator.tripStore.clearLocal()
                        coordinator.activityStore.clearLocal()
                    }
                    // Checked after the clearing above, so the sync runs on the emptied local
                    // stores.
                    if (accountSession.isLoggedIn()) {
                        coordinator.requestSync()
                    }
                }
                return Unit
            }
            else -> {
                // Any kind above 6, or below 0, falls here and expects a Boolean.
                coordinator.setSyncing(p0 as Boolean)
                return Unit
            }
        }
    }

}
