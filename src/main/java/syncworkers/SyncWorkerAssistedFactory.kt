/*
 * Builds one of six sync or analytics workers for WorkManager by casting deps to the delegate
 * class its kind implies and reading each provider with get() in constructor order. Because get()
 * runs inside createWorker, each new worker gets fresh provider lookups. A deps object of the
 * wrong delegate class fails with ClassCastException only when a worker is requested, not when
 * this factory is built.
 */
package syncworkers

import activitysync.EightDependencyDelegate
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.inject.WorkerCreator
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.sync.remote.RefreshMapFeatureFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import combined.TripleDependencyDelegate
import offlinesync.FiveDependencyDelegate
import reprocessing.SixDependencyDelegate
import tripsync.SevenDependencyDelegate

/**
 * Creates the worker of [kind] (0 to 5, as SlopesComponent numbers them) for WorkManager, through
 * AppWorkerFactory. [deps] holds the worker's providers in the order of its constructor; each is
 * read with get() every time a worker is created.
 */
class SyncWorkerAssistedFactory(@JvmField val kind: Int, @JvmField val deps: Any) : WorkerCreator {

    /**
     * Kind picks both the worker class and the delegate shape: 0 takes six providers, 1 eight, 2
     * and 5 three, 3 five, 4 seven; any other kind throws IllegalArgumentException.
     */
    override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
        when (kind) {
            // The cast in the first argument smart-casts deps for the later arguments, so it has
            // to stay on the first use of deps.
            0 -> RefreshMapFeatureFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SixDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                deps.second.get() as app.activity.StoreHolder,
                deps.third.get() as app.sync.SplitActivityLauncher,
                deps.fourth.get() as app.sync.Downloader,
                deps.fifth.get() as com.squareup.moshi.Moshi,
                deps.sixth.get() as app.net.call.ErrorConverter
            )
            // ErrorConverter sits third here but sixth in kind 0 and fourth in kinds 3 and 4, so
            // provider positions are set per worker.
            1 -> UpdateActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as app.db.ActivityQueries2,
                deps.second.get() as com.zalmetix.slopes.api.ActivityService,
                deps.third.get() as app.net.call.ErrorConverter,
                deps.fourth.get() as app.activity.ActivityFilter,
                deps.fifth.get() as app.activity.FriendStore,
                deps.sixth.get() as app.activity.ResortRepositoryDefaults,
                deps.seventh.get() as app.sync.Downloader,
                deps.eighth.get() as app.sync.SplitActivityLauncher
            )
            // Kinds 2 and 5 both expect a TripleDependencyDelegate, so swapping their deps passes
            // this cast and fails at the inner casts instead.
            2 -> UpdateEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as TripleDependencyDelegate).first.get() as app.sync.SplitActivityLauncher,
                deps.second.get() as app.activity.EventFacade,
                deps.third.get() as app.activity.EventStore
            )
            3 -> UpdateNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.NotificationQueries,
                deps.second.get() as app.sync.SplitActivityLauncher,
                deps.third.get() as com.zalmetix.slopes.api.NotificationService,
                deps.fourth.get() as app.net.call.ErrorConverter,
                deps.fifth.get() as app.activity.NotificationSink
            )
            // SplitActivityLauncher comes second here, as in kind 3, but third in kind 0, eighth
            // in kind 1 and first in kind 2.
            4 -> UpdateTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                deps.second.get() as app.sync.SplitActivityLauncher,
                deps.third.get() as com.zalmetix.slopes.api.TripService,
                deps.fourth.get() as app.net.call.ErrorConverter,
                deps.fifth.get() as app.activity.ResortRepositoryDefaults,
                deps.sixth.get() as app.activity.FriendStore,
                deps.seventh.get() as app.activity.SyncCallback
            )
            // The analytics worker reads the user store, analytics manager and analytics service,
            // in that order.
            5 -> ProcessEventsWorker(
                context,
                workerParameters,
                (deps as TripleDependencyDelegate).first.get() as app.activity.UserStore,
                deps.second.get() as analytics.AnalyticsManager,
                deps.third.get() as com.zalmetix.slopes.api.AnalyticsService
            )
            else -> throw IllegalArgumentException("no worker of kind $kind")
        }
}
