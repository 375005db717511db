package app.activity

import app.stats.ActivityRecomputer
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.SeasonQueries

/**
 * The activity store as the DI builds it (RepositoryProviderFactory kind 3: the database's
 * activity, action, friend and season queries, the user store, the sync manager, the sync
 * listener and the processor adapter factory). The store runs on its three queries and the
 * factory; the others it is handed are not kept.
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
    adapterFactory: ActivityRecomputer,
): ActivityRepository = ActivityRepository(activityQueries, actionQueries, seasonQueries, adapterFactory)
