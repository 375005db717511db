/*
 * Creates WorkManager workers. Each instance pairs a kind with one dependency holder. create casts
 * that holder to the type the kind expects, reads every dependency from it through get(), and
 * passes them with the context and parameters to the chosen worker's constructor. Kinds 0 through
 * 4 build the map-feature refresh worker and the activity, event, notification and trip update
 * workers; any other kind builds ProcessEventsWorker. Because kind is final, one instance always
 * builds the same worker type.
 */
package sync.worker;

import app.activity.ActivityFilter;
import app.activity.EventFacade;
import app.activity.EventStore;
import app.activity.FriendStore;
import app.activity.NotificationSink;
import com.zalmetix.slopes.data.ResortStore;
import app.activity.StoreHolder;
import app.activity.SyncCallback;
import app.activity.UserStore2;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.NotificationQueries;
import com.zalmetix.slopes.db.TripQueries;
import app.dispatch.MultipleResults;
import app.injection.WorkerCreator;
import app.library.ThreeEntryHolder;
import app.map.search.ViewModelComponents;
import app.stats.MapFeatureDependencies;
import app.sync.Downloader;
import app.sync.SplitActivityLauncher;
import app.sync.continuation.SyncServices;
import retrofit2.Converter;
import analytics.AnalyticsManager;
import com.squareup.moshi.Moshi;

import androidx.work.ListenableWorker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.api.AnalyticsService;
import com.zalmetix.slopes.api.NotificationService;
import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.api.UserLibraryService;
import com.zalmetix.slopes.sync.remote.RefreshMapFeatureFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;

public final class WorkerFactory implements WorkerCreator {
    // selects which worker is built and how dependencies is read
    public final int kind;
    public final Object dependencies;

    /**
     * Nothing here checks that the holder suits the kind; a mismatch shows up only as a
     * ClassCastException inside create.
     */
    public WorkerFactory(int i, Object obj) {
        this.kind = i;
        this.dependencies = obj;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters workerParameters) {
        switch (this.kind) {
            case 0:
                MapFeatureDependencies mapFeatureDependencies = (MapFeatureDependencies) this.dependencies;
                // Each holder field is cast to the type at its position in the worker's
                // constructor, whatever the field is named, so the argument order must match that
                // constructor.
                return new RefreshMapFeatureFromRemoteSyncWorker(context, workerParameters, (UserLibraryService) mapFeatureDependencies.userLibraryService.get(), (StoreHolder) mapFeatureDependencies.storeHolder.get(), (SplitActivityLauncher) mapFeatureDependencies.snackbarController.get(), (Downloader) mapFeatureDependencies.liveDataWrapper.get(), (Moshi) mapFeatureDependencies.activityBuilder.get(), (Converter) mapFeatureDependencies.jsonDeserializer.get());
            case 1:
                SyncServices syncServices = (SyncServices) this.dependencies;
                // Eight dependencies in fixed order: queries, service, converter, filter, friend
                // store, resort store, downloader and launcher.
                return new UpdateActivityFromRemoteSyncWorker(context, workerParameters, (ActivityQueries) syncServices.primarySource.get(), (ActivityService) syncServices.secondarySource.get(), (Converter) syncServices.tertiarySource.get(), (ActivityFilter) syncServices.quaternarySource.get(), (FriendStore) syncServices.quinarySource.get(), (ResortStore) syncServices.senarySource.get(), (Downloader) syncServices.septenarySource.get(), (SplitActivityLauncher) syncServices.octonarySource.get());
            case 2:
                ThreeEntryHolder threeEntryHolder = (ThreeEntryHolder) this.dependencies;
                return new UpdateEventFromRemoteSyncWorker(context, workerParameters, (SplitActivityLauncher) threeEntryHolder.first.get(), (EventFacade) threeEntryHolder.second.get(), (EventStore) threeEntryHolder.third.get());
            case 3:
                MultipleResults multipleResults = (MultipleResults) this.dependencies;
                return new UpdateNotificationFromRemoteSyncWorker(context, workerParameters, (NotificationQueries) multipleResults.notificationQueries.get(), (SplitActivityLauncher) multipleResults.launcher.get(), (NotificationService) multipleResults.service.get(), (Converter) multipleResults.errorConverter.get(), (NotificationSink) multipleResults.notificationSink.get());
            case 4:
                ViewModelComponents viewModelComponents = (ViewModelComponents) this.dependencies;
                return new UpdateTripFromRemoteSyncWorker(context, workerParameters, (TripQueries) viewModelComponents.tripQueries.get(), (SplitActivityLauncher) viewModelComponents.launcher.get(), (TripService) viewModelComponents.service.get(), (Converter) viewModelComponents.errorConverter.get(), (ResortStore) viewModelComponents.resortRepositoryDefaults.get(), (FriendStore) viewModelComponents.friendStore.get(), (SyncCallback) viewModelComponents.syncCallback.get());
            default:
                // Any kind other than 0 to 4, negative values included, lands here and expects a
                // ThreeEntryHolder. Kind 2 uses the same holder type, but its entries are cast to
                // different types.
                ThreeEntryHolder threeEntryHolder2 = (ThreeEntryHolder) this.dependencies;
                return new ProcessEventsWorker(context, workerParameters, (UserStore2) threeEntryHolder2.first.get(), (AnalyticsManager) threeEntryHolder2.second.get(), (AnalyticsService) threeEntryHolder2.third.get());
        }
    }
}
