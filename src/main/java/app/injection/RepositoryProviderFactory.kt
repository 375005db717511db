/*
 * Builds repositories, checkers and coordinators for the activity, recording and friends code from
 * five supplier slots, choosing the product by an integer type. The seven-argument public
 * constructor lets the caller pass any type. The five-argument one fixes type 5, which sends get()
 * to the fallback branch. Every branch reads all five slots once, in slot order, downcasts each
 * result to the type that branch expects and returns a new object per call. A supplier in the
 * wrong slot fails its cast only when get() runs.
 */
package app.injection

import android.app.Application
import analytics.AnalyticsManager
import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.activity.ArchiveTrackerHolder
import app.activity.BeaconSettings
import app.activity.FriendStore
import app.activity.SyncListener2
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.beacon.CompositeRecordingListener
import app.deeplink.AppPreferences
import app.deeplink.ScreenNavigator
import app.feedback.FeedbackTracker
import app.feedback.PassStatusManager
import app.feedback.RecordingActivationChecker
import app.stats.ActivityRecomputer
import app.friends.FriendListCoordinator
import app.health.HealthConnectRepository
import app.lifecycle.LifecycleTracker
import app.location.LocationSource
import app.recording3.RecordingNotificationController
import app.resort.search.XmlFormat
import app.sos.SosManager
import app.sync.SplitActivityLauncher
import app.ui.models.DependencyContainer
import com.squareup.moshi.Moshi
import di.provider.Provider
import di.provider.Supplier

/**
 * Builds one of six objects by type: 0 a HealthConnectRepository, 1 a RecordingActivationChecker,
 * 2 a CompositeRecordingListener, 3 an ActivityRepository, 4 the activity store, and any
 * other value a FriendListCoordinator. The five supplier slots hold different dependencies in each
 * branch.
 */
class RepositoryProviderFactory private constructor(
    private val type: Int,
    private val provider: Supplier,
    private val provider2: Supplier,
    private val provider3: Supplier,
    private val getProvider: Supplier,
    private val provider4: Supplier
) : Provider {
    /**
     * The first argument is accepted but not stored, and type is taken as given, so any value
     * outside 0 to 4 yields a FriendListCoordinator.
     */
    constructor(obj1: Any, provider: Supplier, provider2: Supplier, provider3: Supplier, getProvider: Supplier, provider4: Supplier, type: Int) : this(
        type, provider, provider2, provider3, getProvider, provider4
    )

    /**
     * Type 5 matches no explicit branch, so this constructor always produces a
     * FriendListCoordinator.
     */
    constructor(provider: Supplier, provider2: Supplier, provider3: Supplier, getProvider: Supplier, provider4: Supplier) : this(
        5, provider, provider2, provider3, getProvider, provider4
    )

    override fun get(): Any? {
        return when (this.type) {
            0 -> {
                // Type 0 expects an Application in the first slot and passes the five values to
                // HealthConnectRepository in the order they are read.
                val app = provider.get() as Application
                val activityFacade = provider2.get() as ActivityFacade
                val appPreferences = provider3.get() as AppPreferences
                val userStore = getProvider.get() as UserStore2
                val lifecycleTracker = provider4.get() as LifecycleTracker
                HealthConnectRepository(app, activityFacade, appPreferences, userStore, lifecycleTracker)
            }
            // Type 1 starts with a UserStore2 where type 0 has an Application; the five values
            // reach RecordingActivationChecker in read order.
            1 -> {
                val userStore = provider.get() as UserStore2
                val passStatusManager = provider2.get() as PassStatusManager
                val moshi = provider3.get() as Moshi
                val screenNavigator = getProvider.get() as ScreenNavigator
                val activityFacade = provider4.get() as ActivityFacade
                RecordingActivationChecker(userStore, passStatusManager, moshi, screenNavigator, activityFacade)
            }
            2 -> {
                // Type 2 joins five recording collaborators into one listener; here the first slot
                // must yield a BeaconListener.
                val beaconListener = provider.get() as BeaconListener
                val locationSource = provider2.get() as LocationSource
                val feedbackTracker = provider3.get() as FeedbackTracker
                val sosManager = getProvider.get() as SosManager
                val recordingNotificationController = provider4.get() as RecordingNotificationController
                CompositeRecordingListener(beaconListener, locationSource, feedbackTracker, sosManager, recordingNotificationController)
            }
            3 -> {
                // The container is not passed whole; four of its members are read when get() runs
                // and passed one by one.
                val dependencyContainer = provider.get() as DependencyContainer
                val userStore = provider2.get() as UserStore2
                val syncManager = provider3.get() as SplitActivityLauncher
                val syncListener2 = getProvider.get() as SyncListener2
                val adapterFactory = provider4.get() as ActivityRecomputer
                // The eight arguments are the four container members followed by the other four
                // slot values, in slot order.
                ActivityRepository(
                    dependencyContainer.authRepository, dependencyContainer.sessionStore,
                    dependencyContainer.networkClient, dependencyContainer.logger,
                    userStore, syncManager, syncListener2, adapterFactory
                )
            }
            // Unlike type 3, this branch needs an Application first and a DependencyContainer
            // second. It calls a five-argument ActivityRepository constructor with three container
            // members (no networkClient), the ActivityRecomputer and app.filesDir.
            4 -> {
                val app = provider.get() as Application
                val dependencyContainer = provider2.get() as DependencyContainer
                val archiveTrackerHolder = provider3.get() as ArchiveTrackerHolder
                val xmlFormat = getProvider.get() as XmlFormat
                val adapterFactory = provider4.get() as ActivityRecomputer
                // The one activity store (app.activity.ActivityRepository), as kind 3's users take it;
                // the track archives of the activities it imports go under the app's files directory.
                ActivityRepository(dependencyContainer.authRepository, dependencyContainer.sessionStore, dependencyContainer.logger, adapterFactory, app.filesDir)
            }
            else -> {
                // This branch serves type 5 and every other unmatched value, such as -1 or 6. Here
                // the slots run from FriendStore first to AnalyticsManager last.
                val friendStore = provider.get() as FriendStore
                val syncManager = provider2.get() as SplitActivityLauncher
                val beaconSettings = provider3.get() as BeaconSettings
                val userStore = getProvider.get() as UserStore2
                val analyticsManager = provider4.get() as AnalyticsManager
                FriendListCoordinator(friendStore, syncManager, beaconSettings, userStore, analyticsManager)
            }
        }
    }
}
