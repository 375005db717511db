package workers

import activitysync.EightDependencyDelegate
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.inject.WorkerCreator
import app.offline.ResortRepository
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import com.zalmetix.slopes.search.ActivityLocationBackfillWorker
import com.zalmetix.slopes.sync.PurchaseSyncWorker
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteLibraryItemFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadCollectionFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadMapFeatureFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteLibraryItemFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshCollectionFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshFriendFromRemoteSyncWorker
import combined.QuadDependencyDelegate
import delegation.PairDependencyDelegate
import localsync.NineDependencyDelegate
import offlinesync.FiveDependencyDelegate
import prefs.SharedPrefsStore
import reprocessing.SixDependencyDelegate
import styles.StylesRetrofitBuilder
import tripsync.SevenDependencyDelegate

/**
 * Creates the worker of [kind] (0 to 29, as SlopesComponent numbers them) for WorkManager, through
 * AppWorkerFactory. [deps] holds the worker's providers in the order of its constructor; each is
 * read with get() every time a worker is created, so each worker gets what its providers give at
 * that moment.
 */
class WorkerAssistedFactory(@JvmField val kind: Int, @JvmField val deps: Any) : WorkerCreator {

    override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
        when (kind) {
            0 -> MappingSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.ResortRepositoryDefaults
            )
            1 -> OfflineCheckForUpdatesWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.offline.OfflineMapsManager
            )
            2 -> OfflineMapsDownloadWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.activity.ResortRepositoryDefaults,
                (deps as FiveDependencyDelegate).second.get() as offlinemaps.PaperMapsStore,
                (deps as FiveDependencyDelegate).third.get() as app.activity.MapRepository,
                (deps as FiveDependencyDelegate).fourth.get() as app.offline.OfflineMapsManager,
                (deps as FiveDependencyDelegate).fifth.get() as app.db.OfflineMapQueries
            )
            3 -> ReclassifyHikesWorker(
                context,
                workerParameters,
                (deps as StylesRetrofitBuilder).first.get() as app.db.ActivityQueries2,
                (deps as StylesRetrofitBuilder).second.get() as app.db.ActionQueries,
                (deps as StylesRetrofitBuilder).third.get() as app.db.SeasonQuery,
                (deps as StylesRetrofitBuilder).fourth.get() as app.sync.SplitActivityLauncher
            )
            4 -> ReclassifySnowCatWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as app.db.ActivityQueries2,
                (deps as QuadDependencyDelegate).second.get() as store.SeasonStore,
                (deps as QuadDependencyDelegate).third.get() as app.activity.processing.ActivityReprocessor,
                (deps as QuadDependencyDelegate).fourth.get() as app.sync.SplitActivityLauncher
            )
            5 -> RefilterActivityWorker(
                context,
                workerParameters,
                (deps as SharedPrefsStore).first.get() as app.activity.processing.ActivityReprocessor,
                (deps as SharedPrefsStore).second.get() as app.db.ActivityQueries2
            )
            6 -> ActivityLocationBackfillWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as app.backfill.LocationTracker,
                (deps as PairDependencyDelegate).second.get() as app.deeplink.SlopesSettings
            )
            7 -> PurchaseSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.activity.AccountFacade
            )
            8 -> CreateActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as NineDependencyDelegate).first.get() as app.db.ActivityQueries,
                (deps as NineDependencyDelegate).second.get() as app.activity.ActivityStore,
                (deps as NineDependencyDelegate).third.get() as com.zalmetix.slopes.api.ActivityService,
                (deps as NineDependencyDelegate).fourth.get() as app.activity.FriendStore,
                (deps as NineDependencyDelegate).fifth.get() as okhttp3.OkHttpClient,
                (deps as NineDependencyDelegate).sixth.get() as app.db.ActionQueries,
                (deps as NineDependencyDelegate).seventh.get() as sync.SyncManager,
                (deps as NineDependencyDelegate).eighth.get() as app.net.call.ErrorConverter,
                (deps as NineDependencyDelegate).ninth.get() as com.squareup.moshi.Moshi
            )
            9 -> CreateTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                (deps as SevenDependencyDelegate).second.get() as com.zalmetix.slopes.api.TripService,
                (deps as SevenDependencyDelegate).third.get() as app.net.call.ErrorConverter,
                (deps as SevenDependencyDelegate).fourth.get() as app.activity.SyncCallback,
                (deps as SevenDependencyDelegate).fifth.get() as sync.SyncManager,
                (deps as SevenDependencyDelegate).sixth.get() as app.activity.FriendStore,
                (deps as SevenDependencyDelegate).seventh.get() as com.squareup.moshi.Moshi
            )
            10 -> DeleteActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.ActivityService,
                (deps as PairDependencyDelegate).second.get() as app.net.call.ErrorConverter
            )
            11 -> DeleteLibraryItemFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                (deps as PairDependencyDelegate).second.get() as app.net.call.ErrorConverter
            )
            12 -> DeleteNotificationFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.NotificationService,
                (deps as PairDependencyDelegate).second.get() as app.net.call.ErrorConverter
            )
            13 -> DeleteTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.TripService,
                (deps as PairDependencyDelegate).second.get() as app.net.call.ErrorConverter
            )
            14 -> UpdateActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as app.db.ActivityQueries2,
                (deps as EightDependencyDelegate).second.get() as com.zalmetix.slopes.api.ActivityService,
                (deps as EightDependencyDelegate).third.get() as app.activity.ActivityFilter,
                (deps as EightDependencyDelegate).fourth.get() as okhttp3.OkHttpClient,
                (deps as EightDependencyDelegate).fifth.get() as app.db.ActionQueries,
                (deps as EightDependencyDelegate).sixth.get() as app.sync.SplitActivityLauncher,
                (deps as EightDependencyDelegate).seventh.get() as app.activity.FriendStore,
                (deps as EightDependencyDelegate).eighth.get() as Ve.n
            )
            15 -> UpdateNotificationFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.NotificationQueries,
                (deps as FiveDependencyDelegate).second.get() as app.sync.SplitActivityLauncher,
                (deps as FiveDependencyDelegate).third.get() as com.zalmetix.slopes.api.NotificationService,
                (deps as FiveDependencyDelegate).fourth.get() as Ve.n,
                (deps as FiveDependencyDelegate).fifth.get() as app.activity.NotificationSink
            )
            16 -> UpdateTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.TripQueries,
                (deps as FiveDependencyDelegate).second.get() as com.zalmetix.slopes.api.TripService,
                (deps as FiveDependencyDelegate).third.get() as Ve.n,
                (deps as FiveDependencyDelegate).fourth.get() as app.activity.SyncCallback,
                (deps as FiveDependencyDelegate).fifth.get() as app.activity.FriendStore
            )
            17 -> UploadCollectionFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                (deps as QuadDependencyDelegate).second.get() as app.activity.StoreHolder,
                (deps as QuadDependencyDelegate).third.get() as app.sync.SplitActivityLauncher,
                (deps as QuadDependencyDelegate).fourth.get() as Ve.n
            )
            18 -> UploadMapFeatureFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as SixDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                (deps as SixDependencyDelegate).second.get() as store.UserLibraryStore,
                (deps as SixDependencyDelegate).third.get() as sync.SyncManager,
                (deps as SixDependencyDelegate).fourth.get() as okhttp3.OkHttpClient,
                (deps as SixDependencyDelegate).fifth.get() as com.squareup.moshi.Moshi,
                (deps as SixDependencyDelegate).sixth.get() as Ve.n
            )
            19 -> CreateActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as db.ActivityQueries,
                (deps as EightDependencyDelegate).second.get() as com.zalmetix.slopes.api.ActivityService,
                (deps as EightDependencyDelegate).third.get() as Ve.n,
                (deps as EightDependencyDelegate).fourth.get() as store.ActivityStore,
                (deps as EightDependencyDelegate).fifth.get() as app.activity.FriendStore,
                (deps as EightDependencyDelegate).sixth.get() as store.ResortStore,
                (deps as EightDependencyDelegate).seventh.get() as app.sync.Downloader,
                (deps as EightDependencyDelegate).eighth.get() as sync.SyncManager
            )
            20 -> CreateEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as app.activity.EventFacade,
                (deps as PairDependencyDelegate).second.get() as app.activity.EventStore
            )
            21 -> CreateNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as app.db.NotificationQueries,
                (deps as QuadDependencyDelegate).second.get() as com.zalmetix.slopes.api.NotificationService,
                (deps as QuadDependencyDelegate).third.get() as app.net.call.ErrorConverter,
                (deps as QuadDependencyDelegate).fourth.get() as store.NotificationStore
            )
            22 -> CreateTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                (deps as SevenDependencyDelegate).second.get() as sync.SyncManager,
                (deps as SevenDependencyDelegate).third.get() as com.zalmetix.slopes.api.TripService,
                (deps as SevenDependencyDelegate).fourth.get() as Ve.n,
                (deps as SevenDependencyDelegate).fifth.get() as store.TripStore,
                (deps as SevenDependencyDelegate).sixth.get() as store.ResortStore,
                (deps as SevenDependencyDelegate).seventh.get() as app.activity.FriendStore
            )
            23 -> DeleteActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as store.ActivityStore
            )
            24 -> DeleteEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.EventStore
            )
            25 -> DeleteLibraryItemFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as store.UserLibraryStore
            )
            26 -> DeleteNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.NotificationSink
            )
            27 -> DeleteTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.activity.SyncCallback
            )
            28 -> RefreshCollectionFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                (deps as QuadDependencyDelegate).second.get() as app.activity.StoreHolder,
                (deps as QuadDependencyDelegate).third.get() as app.sync.SplitActivityLauncher,
                (deps as QuadDependencyDelegate).fourth.get() as app.net.call.ErrorConverter
            )
            29 -> RefreshFriendFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.BeaconSettings
            )
            else -> throw IllegalArgumentException("no worker of kind $kind")
        }
}
