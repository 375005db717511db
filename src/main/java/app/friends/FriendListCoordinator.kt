package app.friends

import analytics.AnalyticsManager
import app.activity.BeaconSettings
import app.activity.FriendStore
import app.activity.UserStore2
import app.sync.SplitActivityLauncher

/** Holds what the friends list works from: the friend store, sync, beacon settings, the user and analytics. */
class FriendListCoordinator(
    val friendStore: FriendStore,
    val syncManager: SplitActivityLauncher,
    val beaconSettings: BeaconSettings,
    val userStore: UserStore2,
    val analyticsManager: AnalyticsManager,
)
