/*
 * Acts as a one-argument callback whose behaviour is chosen by caseId, with each instance filling
 * one role for the sync manager. Some cases turn a ResourceSync into its preference key string,
 * some pass a Boolean to manager.setSyncing, one logs a failed full sync, and two react to app
 * events. The account case reads the manager's stores and work manager, then either starts a full
 * sync or cancels tagged work and purges local tables, depending on the login and sync settings.
 */
package app.sync

import librarymembers.*
import Ze.d_2
import app.activity.AccountEvent
import app.activity.ActivityPurge
import app.activity.ActivityRepository
import app.activity.EventRepository
import app.activity.FriendManager
import app.activity.LoginChange
import app.activity.LogoutEvent
import app.activity.MapFeaturePurge
import app.activity.NotificationStore
import app.activity.TripPurge
import app.activity.TripRepository
import app.activity.UserMapRepository
import app.common.FriendPurge
import app.db.EventQueryCallback
import app.db.NotificationQueryCallback
import app.lifecycle.LifecycleEvent
import com.zalmetix.slopes.vo.ResourceSync

// Callback shared by the sync manager; caseId selects which one this instance is.
internal class SyncHandler(private val manager: SyncManager, private val caseId: Int) : Function1<Any, Any> {
    
    /**
     * Every branch casts p1 to the type its case expects, so passing the wrong type for a caseId
     * throws ClassCastException. Branches with side effects return Unit.
     */
    override fun invoke(p1: Any): Any {
        val p = p1
            return when (caseId) {
                0 -> {
                    p as Throwable
                    // Logs the throwable and clears the syncing flag, so a failed full sync does
                    // not leave the manager marked as syncing.
                    d_2.a.d(p, "Failed to full sync")
                    manager.setSyncing(false)
                    Unit
                }
                // Cases 1 to 15, except 4 to 6, map a ResourceSync id to a key string. For
                // example, case 3 with id 7 yields REMOTE_SYNC_COLLECTION_7.
                1 -> SyncManager.localSyncKey((p as ResourceSync).id)
                2 -> SyncManager.remoteSyncKey((p as ResourceSync).id)
                3 -> "REMOTE_SYNC_COLLECTION_${(p as ResourceSync).id}"
                4 -> {
                    p as Boolean
                    // Cases 4, 5 and 6 and the else branch behave the same way, passing the
                    // Boolean on as the syncing state.
                    manager.setSyncing(p)
                    Unit
                }
                5 -> {
                    p as Boolean
                    manager.setSyncing(p)
                    Unit
                }
                6 -> {
                    p as Boolean
                    manager.setSyncing(p)
                    Unit
                }
                7 -> SyncManager.localCollectionKey((p as ResourceSync).id)
                8 -> SyncManager.remoteTripKey((p as ResourceSync).id)
                9 -> SyncManager.localTripKey((p as ResourceSync).id)
                10 -> "LOCAL_SYNC_NOTIFICATION_${(p as ResourceSync).id}"
                11 -> "REMOTE_SYNC_NOTIFICATION_${(p as ResourceSync).id}"
                12 -> "LOCAL_SYNC_EVENT_${(p as ResourceSync).id}"
                13 -> "REMOTE_SYNC_EVENT_${(p as ResourceSync).id}"
                14 -> SyncManager.localMapFeatureKey((p as ResourceSync).id)
                15 -> "REMOTE_SYNC_MAP_FEATURE_${(p as ResourceSync).id}"
                16 -> {
                    p as LifecycleEvent
                    // Any LifecycleEvent restarts the full sync, and the event's content is not
                    // read.
                    manager.startFullSync()
                    Unit
                }
                17 -> {
                    p as AccountEvent
                    val remoteStore = manager.remoteStore
                    val localStore = manager.localStore
                    val libraryStore = manager.libraryStore
                    val settings = manager.settings
                    val workManager = manager.workManager
                    
                    when (p) {
                        is LoginChange -> {
                            // A login change with the user still logged in starts a full sync;
                            // otherwise the sign-out branch below runs.
                            if (settings.isLoggedIn) {
                                manager.startFullSync()
                            } else {
                                // Signed out: stop all sync work and wipe the local user data.
                                workManager.q0("TAG_REMOTE_WORK")
                                workManager.q0("TAG_LOCAL_WORK")
                                workManager.q0("TAG_NOTIFICATION_WORK")
                                workManager.q0("TAG_EVENT_WORK")
                                workManager.q0("TAG_LIBRARY_WORK")
                                workManager.q0("TAG_FRIEND_WORK")
                                val activityRepository = localStore as ActivityRepository
                                // Each purge object gets its repository's own queries, and the
                                // number selects the variant. Signing out uses 1, 0 and 0 here,
                                // while a logout event below uses 0, 1 and 1.
                                ne.g.K(activityRepository.queries, ActivityPurge(activityRepository, 1))
                                val tripRepository = libraryStore as TripRepository
                                ne.g.K(tripRepository.queries, TripPurge(tripRepository, 0))
                                val userMapRepository = remoteStore as UserMapRepository
                                ne.g.K(userMapRepository.queries, MapFeaturePurge(userMapRepository, 0))
                                val notificationQueries = (manager.sessionState as NotificationStore).queries
                                (notificationQueries.t as J2.g).i(47287090, "DELETE FROM notification", null)
                                // The callback is registered under the same identifier as the
                                // DELETE statement just run on the notification table, and the
                                // event table below follows the same pattern.
                                notificationQueries.F1(47287090, NotificationQueryCallback(9))
                                val eventQueries = (manager.localStorage as EventRepository).queries
                                (eventQueries.t as J2.g).i(-185858791, "DELETE FROM event", null)
                                eventQueries.F1(-185858791, EventQueryCallback(4))
                                val friendManager = manager.syncStore as FriendManager
                                ne.g.K(friendManager.queries, FriendPurge(4, friendManager))
                                // Emits true on friendsReset so its subscribers learn that the
                                // friend list was reset.
                                friendManager.friendsReset.onNext(true)
                                // Clears the activity sync token and the friend backfill flag so
                                // nothing from the signed-out session is reused.
                                manager.lastActivitySyncToken = null
                                manager.isBackfillFriends = false
                            }
                        }
                        is LogoutEvent -> {
                            // With sync disabled, a logout event cancels only remote, local and
                            // library work and purges activities, trips and map features.
                            // Notifications, events and friends are kept.
                            if (settings.isLoggedIn && !settings.isSyncEnabled) {
                                workManager.q0("TAG_REMOTE_WORK")
                                workManager.q0("TAG_LOCAL_WORK")
                                workManager.q0("TAG_LIBRARY_WORK")
                                val activityRepository = localStore as ActivityRepository
                                ne.g.K(activityRepository.queries, ActivityPurge(activityRepository, 0))
                                val tripRepository = libraryStore as TripRepository
                                ne.g.K(tripRepository.queries, TripPurge(tripRepository, 1))
                                val userMapRepository = remoteStore as UserMapRepository
                                ne.g.K(userMapRepository.queries, MapFeaturePurge(userMapRepository, 1))
                            }
                            // Runs after the purge check, so any logout event while logged in ends
                            // with a full sync. Other AccountEvent types fall through the when and
                            // only return Unit.
                            if (settings.isLoggedIn) {
                                manager.startFullSync()
                            }
                        }
                    }
                    Unit
                }
                else -> {
                    p as Boolean
                    manager.setSyncing(p)
                    Unit
                }
            }
        }
}
