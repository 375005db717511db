/*
 * Builds WorkManager workers by number. createWorker picks one constructor from kind, casts the
 * untyped deps to the holder class paired with that kind, then calls get() on its providers and
 * casts each result to the matching parameter type. Kind and deps are fixed per instance, so one
 * factory always yields the same worker class, with a new object on each call. Nothing checks the
 * pairing up front: a holder of the wrong class, or a provider giving the wrong type, raises a
 * ClassCastException only when WorkManager asks for that worker.
 */
package workers

import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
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

    /**
     * Arguments are evaluated left to right, so providers are read first to last and a failing
     * cast stops before any constructor runs; for kind 2, a wrong third provider throws right
     * after its get(), before the fourth is read. After the first (deps as X) cast the compiler
     * smart-casts the val deps to X for the rest of that branch, so later arguments need no cast.
     * Kinds outside 0 to 29 throw IllegalArgumentException; kind 30, for example, gives "no worker
     * of kind 30".
     */
    override fun createWorker(context: Context, workerParameters: WorkerParameters): ListenableWorker =
        when (kind) {
            // Single-provider holder; its first value must be an
            // app.activity.ResortRepositoryDefaults.
            0 -> MappingSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.ResortRepositoryDefaults
            )
            // Here the one-provider holder is a ResortRepository, read through its provider field
            // rather than first; kinds 7, 23, 25 and 27 use the same holder class with other
            // expected types.
            1 -> OfflineCheckForUpdatesWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.offline.OfflineMapsManager
            )
            // Five providers; swapping two of them fails at the first cast that no longer matches.
            2 -> OfflineMapsDownloadWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.activity.ResortRepositoryDefaults,
                deps.second.get() as offlinemaps.PaperMapsStore,
                deps.third.get() as app.activity.MapRepository,
                deps.fourth.get() as app.offline.OfflineMapsManager,
                deps.fifth.get() as app.db.OfflineMapQueries
            )
            // StylesRetrofitBuilder is cast as a four-provider holder here; kind 4 also takes four
            // providers, but through QuadDependencyDelegate, so the two holders are not
            // interchangeable.
            3 -> ReclassifyHikesWorker(
                context,
                workerParameters,
                (deps as StylesRetrofitBuilder).first.get() as app.db.ActivityQueries2,
                deps.second.get() as app.db.ActionQueries,
                deps.third.get() as app.db.SeasonQuery,
                deps.fourth.get() as app.sync.SplitActivityLauncher
            )
            // As in kind 3, the first provider gives ActivityQueries2 and the fourth
            // SplitActivityLauncher; the middle two differ.
            4 -> ReclassifySnowCatWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as app.db.ActivityQueries2,
                deps.second.get() as store.SeasonStore,
                deps.third.get() as app.activity.processing.ActivityReprocessor,
                deps.fourth.get() as app.sync.SplitActivityLauncher
            )
            // SharedPrefsStore is cast as a two-provider holder; the reprocessor comes first here,
            // while kind 4 takes it third.
            5 -> RefilterActivityWorker(
                context,
                workerParameters,
                (deps as SharedPrefsStore).first.get() as app.activity.processing.ActivityReprocessor,
                deps.second.get() as app.db.ActivityQueries2
            )
            // One of the PairDependencyDelegate kinds (6, 10 to 13, 20); the holder class alone
            // does not tell them apart, only kind does.
            6 -> ActivityLocationBackfillWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as app.backfill.LocationTracker,
                deps.second.get() as app.deeplink.SlopesSettings
            )
            // Same ResortRepository holder as kind 1, but here its provider must give an
            // app.activity.AccountFacade.
            7 -> PurchaseSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.activity.AccountFacade
            )
            // Nine providers, the longest list; the error converter arrives as
            // app.net.call.ErrorConverter, whereas kind 14 takes a Converter<ResponseBody,
            // ErrorResponse>.
            8 -> CreateActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as NineDependencyDelegate).first.get() as app.db.ActivityQueries,
                deps.second.get() as app.activity.ActivityStore,
                deps.third.get() as com.zalmetix.slopes.api.ActivityService,
                deps.fourth.get() as app.activity.FriendStore,
                deps.fifth.get() as okhttp3.OkHttpClient,
                deps.sixth.get() as app.db.ActionQueries,
                deps.seventh.get() as sync.SyncManager,
                deps.eighth.get() as app.net.call.ErrorConverter,
                deps.ninth.get() as com.squareup.moshi.Moshi
            )
            // Seven providers; kind 22 shares this holder class but expects another order
            // (SyncManager fifth here, second there).
            9 -> CreateTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                deps.second.get() as com.zalmetix.slopes.api.TripService,
                deps.third.get() as app.net.call.ErrorConverter,
                deps.fourth.get() as app.activity.SyncCallback,
                deps.fifth.get() as sync.SyncManager,
                deps.sixth.get() as app.activity.FriendStore,
                deps.seventh.get() as com.squareup.moshi.Moshi
            )
            // Kinds 10 to 13 share one shape, a service first and an ErrorConverter second; only
            // the service type differs.
            10 -> DeleteActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.ActivityService,
                deps.second.get() as app.net.call.ErrorConverter
            )
            // As kind 10, with a UserLibraryService first.
            11 -> DeleteLibraryItemFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                deps.second.get() as app.net.call.ErrorConverter
            )
            // As kind 10, with a NotificationService first.
            12 -> DeleteNotificationFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.NotificationService,
                deps.second.get() as app.net.call.ErrorConverter
            )
            // As kind 10, with a TripService first.
            13 -> DeleteTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as com.zalmetix.slopes.api.TripService,
                deps.second.get() as app.net.call.ErrorConverter
            )
            // Eight providers; because generic arguments are erased, the last cast checks only
            // that the value is a Converter, not its type arguments.
            14 -> UpdateActivityFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as app.db.ActivityQueries2,
                deps.second.get() as com.zalmetix.slopes.api.ActivityService,
                deps.third.get() as app.activity.ActivityFilter,
                deps.fourth.get() as okhttp3.OkHttpClient,
                deps.fifth.get() as app.db.ActionQueries,
                deps.sixth.get() as app.sync.SplitActivityLauncher,
                deps.seventh.get() as app.activity.FriendStore,
                deps.eighth.get() as Converter<ResponseBody, ErrorResponse>
            )
            // Same holder class as kinds 2 and 16, with entirely different types.
            15 -> UpdateNotificationFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.NotificationQueries,
                deps.second.get() as app.sync.SplitActivityLauncher,
                deps.third.get() as com.zalmetix.slopes.api.NotificationService,
                deps.fourth.get() as Converter<ResponseBody, ErrorResponse>,
                deps.fifth.get() as app.activity.NotificationSink
            )
            // The converter sits third here but fourth in kind 15, so each kind's order follows
            // its own constructor.
            16 -> UpdateTripFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as FiveDependencyDelegate).first.get() as app.db.TripQueries,
                deps.second.get() as com.zalmetix.slopes.api.TripService,
                deps.third.get() as Converter<ResponseBody, ErrorResponse>,
                deps.fourth.get() as app.activity.SyncCallback,
                deps.fifth.get() as app.activity.FriendStore
            )
            // Same four types and order as kind 28, except the last: a raw Converter here, an
            // ErrorConverter there.
            17 -> UploadCollectionFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                deps.second.get() as app.activity.StoreHolder,
                deps.third.get() as app.sync.SplitActivityLauncher,
                deps.fourth.get() as Converter<ResponseBody, ErrorResponse>
            )
            // Six providers; this is the only kind using SixDependencyDelegate.
            18 -> UploadMapFeatureFromLocalSyncWorker(
                context,
                workerParameters,
                (deps as SixDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                deps.second.get() as store.UserLibraryStore,
                deps.third.get() as sync.SyncManager,
                deps.fourth.get() as okhttp3.OkHttpClient,
                deps.fifth.get() as com.squareup.moshi.Moshi,
                deps.sixth.get() as Converter<ResponseBody, ErrorResponse>
            )
            // Same holder class as kind 14; its first provider must give db.ActivityQueries from
            // package db, not the app.db.ActivityQueries of kind 8.
            19 -> CreateActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as EightDependencyDelegate).first.get() as db.ActivityQueries,
                deps.second.get() as com.zalmetix.slopes.api.ActivityService,
                deps.third.get() as Converter<ResponseBody, ErrorResponse>,
                deps.fourth.get() as store.ActivityStore,
                deps.fifth.get() as app.activity.FriendStore,
                deps.sixth.get() as store.ResortStore,
                deps.seventh.get() as app.sync.Downloader,
                deps.eighth.get() as sync.SyncManager
            )
            // An EventFacade then an EventStore; kind 24 needs only the EventStore.
            20 -> CreateEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as PairDependencyDelegate).first.get() as app.activity.EventFacade,
                deps.second.get() as app.activity.EventStore
            )
            // Four providers ending in a NotificationStore, with the error converter third as an
            // ErrorConverter.
            21 -> CreateNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as app.db.NotificationQueries,
                deps.second.get() as com.zalmetix.slopes.api.NotificationService,
                deps.third.get() as app.net.call.ErrorConverter,
                deps.fourth.get() as store.NotificationStore
            )
            // Order here: queries, SyncManager, service, converter, then TripStore, ResortStore
            // and FriendStore.
            22 -> CreateTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SevenDependencyDelegate).first.get() as app.db.TripQueries,
                deps.second.get() as sync.SyncManager,
                deps.third.get() as com.zalmetix.slopes.api.TripService,
                deps.fourth.get() as Converter<ResponseBody, ErrorResponse>,
                deps.fifth.get() as store.TripStore,
                deps.sixth.get() as store.ResortStore,
                deps.seventh.get() as app.activity.FriendStore
            )
            // The provider must give a store.ActivityStore, a different class from the
            // app.activity.ActivityStore of kind 8.
            23 -> DeleteActivityFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as store.ActivityStore
            )
            // The single provider gives only the EventStore.
            24 -> DeleteEventFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.EventStore
            )
            // The provider gives a store.UserLibraryStore, the class kind 18 takes second.
            25 -> DeleteLibraryItemFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as store.UserLibraryStore
            )
            // The provider gives an app.activity.NotificationSink, the type kind 15 takes last.
            26 -> DeleteNotificationFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.NotificationSink
            )
            // The provider gives an app.activity.SyncCallback.
            27 -> DeleteTripFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as ResortRepository).provider.get() as app.activity.SyncCallback
            )
            // Same types and order as kind 17, except that the fourth is an ErrorConverter.
            28 -> RefreshCollectionFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as QuadDependencyDelegate).first.get() as com.zalmetix.slopes.api.UserLibraryService,
                deps.second.get() as app.activity.StoreHolder,
                deps.third.get() as app.sync.SplitActivityLauncher,
                deps.fourth.get() as app.net.call.ErrorConverter
            )
            // Last valid kind; its single provider must give an app.activity.BeaconSettings, and
            // any higher kind falls to the else branch.
            29 -> RefreshFriendFromRemoteSyncWorker(
                context,
                workerParameters,
                (deps as SingleDependencyDelegate).first.get() as app.activity.BeaconSettings
            )
            else -> throw IllegalArgumentException("no worker of kind $kind")
        }
}
