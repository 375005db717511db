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

    override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
        when (kind) {
            0 -> RefreshMapFeatureFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SixDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                (deps as SixDependencyDelegate).second.get() as app.activity.StoreHolder,
                (deps as SixDependencyDelegate).third.get() as app.sync.SplitActivityLauncher,
                (deps as SixDependencyDelegate).fourth.get() as app.sync.Downloader,
                (deps as SixDependencyDelegate).fifth.get() as json.JsonSerializer,
                (deps as SixDependencyDelegate).sixth.get() as app.net.call.ErrorConverter
            )
            1 -> UpdateActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as app.db.ActivityQueries2,
                (deps as EightDependencyDelegate).second.get() as com.zalmetix.slopes.api.ActivityService,
                (deps as EightDependencyDelegate).third.get() as app.net.call.ErrorConverter,
                (deps as EightDependencyDelegate).fourth.get() as app.activity.ActivityFilter,
                (deps as EightDependencyDelegate).fifth.get() as app.activity.FriendStore,
                (deps as EightDependencyDelegate).sixth.get() as app.activity.ResortRepositoryDefaults,
                (deps as EightDependencyDelegate).seventh.get() as app.sync.Downloader,
                (deps as EightDependencyDelegate).eighth.get() as app.sync.SplitActivityLauncher
            )
            2 -> UpdateEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as TripleDependencyDelegate).first.get() as app.sync.SplitActivityLauncher,
                (deps as TripleDependencyDelegate).second.get() as app.activity.EventFacade,
                (deps as TripleDependencyDelegate).third.get() as app.activity.EventStore
            )
            3 -> UpdateNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.NotificationQueries,
                (deps as FiveDependencyDelegate).second.get() as app.sync.SplitActivityLauncher,
                (deps as FiveDependencyDelegate).third.get() as com.zalmetix.slopes.api.NotificationService,
                (deps as FiveDependencyDelegate).fourth.get() as app.net.call.ErrorConverter,
                (deps as FiveDependencyDelegate).fifth.get() as app.activity.NotificationSink
            )
            4 -> UpdateTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                (deps as SevenDependencyDelegate).second.get() as app.sync.SplitActivityLauncher,
                (deps as SevenDependencyDelegate).third.get() as com.zalmetix.slopes.api.TripService,
                (deps as SevenDependencyDelegate).fourth.get() as app.net.call.ErrorConverter,
                (deps as SevenDependencyDelegate).fifth.get() as app.activity.ResortRepositoryDefaults,
                (deps as SevenDependencyDelegate).sixth.get() as app.activity.FriendStore,
                (deps as SevenDependencyDelegate).seventh.get() as app.activity.SyncCallback
            )
            5 -> ProcessEventsWorker(
                context,
                workerParameters,
                (deps as TripleDependencyDelegate).first.get() as app.activity.UserStore,
                (deps as TripleDependencyDelegate).second.get() as analytics.AnalyticsManager,
                (deps as TripleDependencyDelegate).third.get() as com.zalmetix.slopes.api.AnalyticsService
            )
            else -> throw IllegalArgumentException("no worker of kind $kind")
        }
}
