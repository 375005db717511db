package app.activity

import app.backfill.LocationTracker
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.SeasonQueries

/**
 * The activity store as the DI builds it (RepositoryProviderFactory kind 3: the database's
 * activity, action, friend and season queries, the user store, the sync manager, the sync
 * listener and the location tracker). The store runs on its three queries; the others it is
 * handed are not kept.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ActivityRepository(
    activityQueries: ActivityQueries,
    actionQueries: ActionQueries,
    friendQueries: FriendQueries,
    seasonQueries: SeasonQueries,
    userStore: UserStore2,
    syncManager: app.sync.SplitActivityLauncher,
    syncListener: SyncListener2,
    locationTracker: LocationTracker,
): ActivityRepository = ActivityRepository(activityQueries, actionQueries, seasonQueries)
