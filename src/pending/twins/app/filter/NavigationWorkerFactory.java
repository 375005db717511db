/*
 * Turns an integer kind plus an untyped dependency holder into one concrete background worker each
 * time create is called. The constructor stores the pair, and create switches on the kind and
 * casts the holder to the layout that kind expects. It then calls get on each slot in order, casts
 * each result, and hands those values with the Context and WorkerParameters to the worker
 * constructor. The factory keeps no state besides its two final fields, so whoever builds it must
 * match the kind to the holder, and a mismatch surfaces only as a cast failure inside create.
 */
package app.filter;

import com.zalmetix.slopes.data.AccountFacade;
import app.activity.EventStore;
import app.activity.BeaconSettings;
import com.zalmetix.slopes.data.ResortStore;
import app.activity.SyncListener;
import app.activity.FriendStore;
import app.activity.ActivityFilter;
import app.activity.SyncCallback;
import app.activity.MapRepository;
import app.activity.StoreHolder;
import app.activity.EventFacade;
import app.activity.NotificationSink;

import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.SeasonQueries;
import com.zalmetix.slopes.db.NotificationQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.db.TripQueries;

import android.content.Context;

import androidx.work.WorkerParameters;

import retrofit2.Converter;
import app.factory.DispatchHolder;
import app.library.FourEntryHolder;
import di.provider.Provider;
import app.jobs.WorkerBase;
import com.squareup.moshi.Moshi;
import app.backfill.LocationTracker;
import app.mapfeatures.MapFeatureUploadDependencies;
import app.net.NetworkClient;
import app.offline.OfflineMapsManager;
import app.offline.TrailMapsRepository;
import app.offline.ResortRepository;
import app.library2.TwoStoreHolder;
import app.prefs.SharedPrefsStore;
import app.activity.processing.ActivityReprocessor;
import app.highlights.MapRegions;
import app.sources.headers;
import app.sync.Downloader;
import app.sync.SplitActivityLauncher;
import app.trips.TripSyncDependencies;
import app.map.search.ViewModelComponents;
import app.work.DelegateProvider;
import app.work.ScopedProvider;
import app.injection.WorkerCreator;

import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.api.NotificationService;
import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.api.UserLibraryService;
import com.zalmetix.slopes.navigation.MappingSyncWorker;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker;
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker;
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker;
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker;
import com.zalmetix.slopes.search.ActivityLocationBackfillWorker;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteLibraryItemFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UploadCollectionFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UploadMapFeatureFromLocalSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteLibraryItemFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.RefreshCollectionFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.RefreshFriendFromRemoteSyncWorker;

import app.deeplink.AppPreferences;

/**
 * One factory covers every worker type. workerKind selects the worker, and dependencies must be
 * the holder type that case casts to, or create throws ClassCastException.
 */
public final class NavigationWorkerFactory implements WorkerCreator {
   /**
    * Read once per create call. Values 0 to 28 each have their own case, and every other value,
    * including 29, larger numbers and negatives, falls to the default branch. Because the field is
    * final, one factory instance builds only one worker type for its lifetime.
    */
   public final int workerKind;

   /**
    * Typed as Object so that one field can carry any of the holder layouts, and create is the only
    * place it is interpreted. The constructor calls no get, so the providers inside are resolved
    * afresh on every create call, not at construction.
    */
   public final Object dependencies;

   /**
    * Kind and holder are fixed together here, but a mismatched pair only fails when create runs.
    */
   public NavigationWorkerFactory(int workerKind, Object dependencies) {
      // No validation happens here. A null holder is accepted and fails only in create, where the
      // null cast succeeds but reading a field through it throws NullPointerException.
      this.workerKind = workerKind;
      this.dependencies = dependencies;
   }

   /**
    * Returns a newly constructed worker on every call, with nothing cached, so two calls with the
    * same arguments give two distinct worker objects. Slot values come from get at call time, and
    * whatever a provider returns then, including null, which passes any reference cast, is what
    * the worker receives.
    */
   @Override
   public final WorkerBase create(Context context, WorkerParameters parameters) {
      // Example: kind 10 with a TwoStoreHolder whose first provider yields an ActivityService and
      // whose second yields a Converter reaches case 10 and returns a
      // DeleteActivityFromLocalSyncWorker. The same holder under kind 11 fails on the first slot
      // cast unless that provider's value is also a UserLibraryService.
      switch (this.workerKind) {
         // Kinds 0, 24, 26 and default all use a ProviderHolder, but each expects a different
         // value type from it.
         case 0: {
            // The cast chain runs holder cast, field read, get, then value cast. A wrong holder
            // type throws before get is reached, so the provider is not touched at all.
            ResortStore resortDefaults = (ResortStore) ((ProviderHolder) this.dependencies).provider.get();
            return new MappingSyncWorker(context, parameters, resortDefaults);
         }
         // ResortRepository serves only as a one-provider holder here. Kinds 7, 23, 25 and 27 read
         // the same field as other types.
         case 1: {
            // Only the provider field of the holder is read, and the resolved value is the
            // worker's one dependency besides context and parameters.
            OfflineMapsManager offlineMaps = (OfflineMapsManager) ((ResortRepository) this.dependencies).provider.get();
            return new OfflineCheckForUpdatesWorker(context, parameters, offlineMaps);
         }
         // DispatchHolder slots are read first to fifth in constructor order. Kinds 15 and 16 fill
         // the same slots with other types.
         case 2: {
            // The holder is cast once before any slot is read, so a wrong holder type fails before
            // any provider runs.
            DispatchHolder holder = (DispatchHolder) this.dependencies;
            // Slots resolve strictly in sequence. If an earlier get or cast throws, the later
            // providers are not called and no worker is built.
            ResortStore resortDefaults = (ResortStore) holder.first.get();
            TrailMapsRepository paperMaps = (TrailMapsRepository) holder.second.get();
            MapRepository mapRepository = (MapRepository) holder.third.get();
            OfflineMapsManager offlineMaps = (OfflineMapsManager) holder.fourth.get();
            OfflineMapQueries offlineMapQueries = (OfflineMapQueries) holder.fifth.get();
            // Argument order mirrors slot order, first through fifth. A slot added to the holder
            // must be threaded into the matching constructor position here.
            return new OfflineMapsDownloadWorker(context, parameters, resortDefaults, paperMaps, mapRepository, offlineMaps,
                    offlineMapQueries);
         }
         // Each MapRegions slot is cast to its own provider class, DelegateProvider for the third,
         // so the bound provider must match that cast.
         case 3: {
            // If the third slot is bound to a Provider that is not a DelegateProvider, this line
            // still succeeds. The third cast then throws after the first two providers have
            // already been resolved.
            MapRegions holder = (MapRegions) this.dependencies;
            ActivityQueries activityQueries = (ActivityQueries) ((Provider) holder.first).get();
            ActionQueries actionQueries = (ActionQueries) ((Provider) holder.second).get();
            SeasonQueries seasonQuery = (SeasonQueries) ((DelegateProvider) holder.third).get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) ((Provider) holder.fourth).get();
            return new ReclassifyHikesWorker(context, parameters, activityQueries, actionQueries, seasonQuery, launcher);
         }
         // The FourEntryHolder order here is queries, listener, reprocessor, launcher. Kinds 17,
         // 21 and 28 fill it differently.
         case 4: {
            FourEntryHolder holder = (FourEntryHolder) this.dependencies;
            ActivityQueries activityQueries = (ActivityQueries) holder.first.get();
            SyncListener syncListener = (SyncListener) holder.second.get();
            ActivityReprocessor reprocessor = (ActivityReprocessor) holder.third.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.fourth.get();
            // The worker receives context, parameters and the four resolved values, in the same
            // order the slots were read.
            return new ReclassifySnowCatWorker(context, parameters, activityQueries, syncListener, reprocessor, launcher);
         }
         // SharedPrefsStore is used as a two-slot holder: first must be a ScopedProvider, second a
         // Provider.
         case 5: {
            // Because each slot is cast to a provider class before get, a slot bound to the wrong
            // provider class throws here even when the value it would produce has the right type.
            SharedPrefsStore holder = (SharedPrefsStore) this.dependencies;
            ActivityReprocessor reprocessor = (ActivityReprocessor) ((ScopedProvider) holder.first).get();
            ActivityQueries activityQueries = (ActivityQueries) ((Provider) holder.second).get();
            return new RefilterActivityWorker(context, parameters, reprocessor, activityQueries);
         }
         // TwoStoreHolder serves kinds 6, 10 to 13 and 20, with different slot types per kind, so
         // the binding behind each factory fixes them.
         case 6: {
            // For this kind the pair is a location tracker and preferences, neither of them a
            // service nor a Converter, so a binding built for kinds 10 to 13 fails at the first
            // cast here.
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            LocationTracker locationTracker = (LocationTracker) holder.first.get();
            AppPreferences preferences = (AppPreferences) holder.second.get();
            return new ActivityLocationBackfillWorker(context, parameters, locationTracker, preferences);
         }
         // One-value kind whose provider must yield an AccountFacade.
         case 7: {
            // Reads the same single slot as kind 1, so a kind 1 binding throws here unless its
            // provider's value is also an AccountFacade.
            AccountFacade accountFacade = (AccountFacade) ((ResortRepository) this.dependencies).provider.get();
            return new PurchaseSyncWorker(context, parameters, accountFacade);
         }
         // ViewModelComponents supplies nine values, first to ninth, passed to the worker in that
         // same order. Reordering either side breaks the casts.
         case 8: {
            // Nine get calls run before the worker exists. Each result is cast at once, so the
            // first mismatched slot stops the remaining slots from resolving.
            ViewModelComponents holder = (ViewModelComponents) this.dependencies;
            ActivityQueries activityQueries = (ActivityQueries) holder.first.get();
            ActivityFilter activityFilter = (ActivityFilter) holder.second.get();
            ActivityService service = (ActivityService) holder.third.get();
            FriendStore friendStore = (FriendStore) holder.fourth.get();
            NetworkClient networkClient = (NetworkClient) holder.fifth.get();
            ActionQueries actionQueries = (ActionQueries) holder.sixth.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.seventh.get();
            // The cast is to the raw retrofit2 Converter, which checks the class but not its type
            // arguments, so agreement on the converter's generic types rests on the binding.
            Converter errorConverter = (Converter) holder.eighth.get();
            // The Moshi value is passed on to the worker as is; the factory itself serializes
            // nothing.
            Moshi serializer = (Moshi) holder.ninth.get();
            return new CreateActivityFromLocalSyncWorker(context, parameters, activityQueries, activityFilter, service,
                    friendStore, networkClient, actionQueries, launcher, errorConverter, serializer);
         }
         // This TripSyncDependencies layout has the service second. Kind 22 puts the launcher
         // second and the service third.
         case 9: {
            // All seven values are read first to seventh and passed to the worker in that same
            // order, so constructor order and slot order must change together.
            TripSyncDependencies holder = (TripSyncDependencies) this.dependencies;
            TripQueries tripQueries = (TripQueries) holder.first.get();
            TripService service = (TripService) holder.second.get();
            Converter errorConverter = (Converter) holder.third.get();
            SyncCallback syncCallback = (SyncCallback) holder.fourth.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.fifth.get();
            FriendStore friendStore = (FriendStore) holder.sixth.get();
            Moshi serializer = (Moshi) holder.seventh.get();
            return new CreateTripFromLocalSyncWorker(context, parameters, tripQueries, service, errorConverter, syncCallback,
                    launcher, friendStore, serializer);
         }
         // Kinds 10 to 13 share one shape, a remote service then Converter, and differ only
         // in service type.
         case 10: {
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            ActivityService service = (ActivityService) holder.first.get();
            Converter errorConverter = (Converter) holder.second.get();
            // Besides context and parameters, this constructor takes only the service and
            // converter, and no local queries are resolved for this kind.
            return new DeleteActivityFromLocalSyncWorker(context, parameters, service, errorConverter);
         }
         case 11: {
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            UserLibraryService service = (UserLibraryService) holder.first.get();
            Converter errorConverter = (Converter) holder.second.get();
            return new DeleteLibraryItemFromLocalSyncWorker(context, parameters, service, errorConverter);
         }
         case 12: {
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            NotificationService service = (NotificationService) holder.first.get();
            Converter errorConverter = (Converter) holder.second.get();
            return new DeleteNotificationFromLocalSyncWorker(context, parameters, service, errorConverter);
         }
         case 13: {
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            TripService service = (TripService) holder.first.get();
            Converter errorConverter = (Converter) holder.second.get();
            return new DeleteTripFromLocalSyncWorker(context, parameters, service, errorConverter);
         }
         // Here the headers slots run queries, service, filter. Kind 19 uses the same holder with
         // Converter third and filter fourth.
         case 14: {
            // All eight headers slots, primarySource through octonarySource, are read, and each
            // result is cast before the next get runs.
            headers holder = (headers) this.dependencies;
            ActivityQueries activityQueries = (ActivityQueries) holder.primarySource.get();
            ActivityService service = (ActivityService) holder.secondarySource.get();
            ActivityFilter activityFilter = (ActivityFilter) holder.tertiarySource.get();
            NetworkClient networkClient = (NetworkClient) holder.quaternarySource.get();
            ActionQueries actionQueries = (ActionQueries) holder.quinarySource.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.senarySource.get();
            FriendStore friendStore = (FriendStore) holder.septenarySource.get();
            Converter errorConverter = (Converter) holder.octonarySource.get();
            // Argument order equals read order, so the converter read last from octonarySource is
            // also the last argument.
            return new UpdateActivityFromLocalSyncWorker(context, parameters, activityQueries, service, activityFilter,
                    networkClient, actionQueries, launcher, friendStore, errorConverter);
         }
         // Notification layout: queries, launcher, service, converter, sink.
         case 15: {
            // Kinds 2, 15 and 16 share this holder class, with the first slot yielding
            // ResortStore, NotificationQueries and TripQueries respectively. A binding built for
            // one of them therefore fails at the first slot cast under another, unless those types
            // are related.
            DispatchHolder holder = (DispatchHolder) this.dependencies;
            NotificationQueries notificationQueries = (NotificationQueries) holder.first.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.second.get();
            NotificationService service = (NotificationService) holder.third.get();
            Converter errorConverter = (Converter) holder.fourth.get();
            NotificationSink notificationSink = (NotificationSink) holder.fifth.get();
            return new UpdateNotificationFromLocalSyncWorker(context, parameters, notificationQueries, launcher, service,
                    errorConverter, notificationSink);
         }
         // Same DispatchHolder type as kind 15, but trip queries and service take the first two
         // slots.
         case 16: {
            // Trip queries and service fill the first two slots, and the converter, callback and
            // friend store fill slots three to five.
            DispatchHolder holder = (DispatchHolder) this.dependencies;
            TripQueries tripQueries = (TripQueries) holder.first.get();
            TripService service = (TripService) holder.second.get();
            Converter errorConverter = (Converter) holder.third.get();
            SyncCallback syncCallback = (SyncCallback) holder.fourth.get();
            FriendStore friendStore = (FriendStore) holder.fifth.get();
            // Unlike the create path in kind 9, the update resolves no launcher and no serializer.
            return new UpdateTripFromLocalSyncWorker(context, parameters, tripQueries, service, errorConverter, syncCallback,
                    friendStore);
         }
         // Kinds 17 and 28 read the same layout: library service, store holder, launcher,
         // converter.
         case 17: {
            FourEntryHolder holder = (FourEntryHolder) this.dependencies;
            UserLibraryService service = (UserLibraryService) holder.first.get();
            // The StoreHolder comes from the second slot here. Kind 18 also reads it from its
            // second slot, while kind 25 reads it from a single provider.
            StoreHolder storeHolder = (StoreHolder) holder.second.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.third.get();
            Converter errorConverter = (Converter) holder.fourth.get();
            return new UploadCollectionFromLocalSyncWorker(context, parameters, service, storeHolder, launcher, errorConverter);
         }
         // Six slots, with NetworkClient and Moshi between the launcher and
         // Converter, matching the worker's argument order.
         case 18: {
            // The first three slots match the kind 17 layout, but a different holder class carries
            // them, so a FourEntryHolder binding throws on this holder cast.
            MapFeatureUploadDependencies holder = (MapFeatureUploadDependencies) this.dependencies;
            UserLibraryService service = (UserLibraryService) holder.first.get();
            StoreHolder storeHolder = (StoreHolder) holder.second.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.third.get();
            NetworkClient networkClient = (NetworkClient) holder.fourth.get();
            Moshi serializer = (Moshi) holder.fifth.get();
            Converter errorConverter = (Converter) holder.sixth.get();
            // Constructor arguments follow the six slots in exactly the order they were read.
            return new UploadMapFeatureFromLocalSyncWorker(context, parameters, service, storeHolder, launcher, networkClient,
                    serializer, errorConverter);
         }
         // Eight headers slots, ordered differently from kind 14. The service is second in both,
         // but the later slots change meaning.
         case 19: {
            headers holder = (headers) this.dependencies;
            ActivityQueries activityQueries = (ActivityQueries) holder.primarySource.get();
            ActivityService service = (ActivityService) holder.secondarySource.get();
            Converter errorConverter = (Converter) holder.tertiarySource.get();
            ActivityFilter activityFilter = (ActivityFilter) holder.quaternarySource.get();
            FriendStore friendStore = (FriendStore) holder.quinarySource.get();
            // Of kinds 8, 14 and 19, only this one resolves a ResortStore and a Downloader.
            ResortStore resortDefaults = (ResortStore) holder.senarySource.get();
            Downloader downloader = (Downloader) holder.septenarySource.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.octonarySource.get();
            // Ten arguments reach the constructor, context and parameters followed by the eight
            // slot values in read order.
            return new CreateActivityFromRemoteSyncWorker(context, parameters, activityQueries, service, errorConverter,
                    activityFilter, friendStore, resortDefaults, downloader, launcher);
         }
         // Event facade first, event store second.
         case 20: {
            // An EventStore also feeds kind 24, but there it comes from a ProviderHolder's single
            // provider, while here it is the second TwoStoreHolder slot.
            TwoStoreHolder holder = (TwoStoreHolder) this.dependencies;
            EventFacade eventFacade = (EventFacade) holder.first.get();
            EventStore eventStore = (EventStore) holder.second.get();
            return new CreateEventFromRemoteSyncWorker(context, parameters, eventFacade, eventStore);
         }
         // Remote notification creation takes queries, service, converter and sink, with no
         // launcher, unlike kind 15.
         case 21: {
            // The first slot must yield NotificationQueries, so a kind 4 binding, whose first slot
            // yields ActivityQueries, fails at the first value cast unless that value also has
            // this type.
            FourEntryHolder holder = (FourEntryHolder) this.dependencies;
            NotificationQueries notificationQueries = (NotificationQueries) holder.first.get();
            NotificationService service = (NotificationService) holder.second.get();
            Converter errorConverter = (Converter) holder.third.get();
            NotificationSink notificationSink = (NotificationSink) holder.fourth.get();
            return new CreateNotificationFromRemoteSyncWorker(context, parameters, notificationQueries, service, errorConverter,
                    notificationSink);
         }
         // Seven slots, with the service third here but second in kind 9.
         case 22: {
            // Reading a kind 9 binding through this branch throws at the second slot: kind 9 binds
            // a TripService there, and this branch expects a SplitActivityLauncher, unless one
            // type extends the other.
            TripSyncDependencies holder = (TripSyncDependencies) this.dependencies;
            TripQueries tripQueries = (TripQueries) holder.first.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.second.get();
            TripService service = (TripService) holder.third.get();
            Converter errorConverter = (Converter) holder.fourth.get();
            SyncCallback syncCallback = (SyncCallback) holder.fifth.get();
            ResortStore resortDefaults = (ResortStore) holder.sixth.get();
            FriendStore friendStore = (FriendStore) holder.seventh.get();
            // The constructor receives the values in read order, so the launcher precedes the
            // service here as well.
            return new CreateTripFromRemoteSyncWorker(context, parameters, tripQueries, launcher, service, errorConverter,
                    syncCallback, resortDefaults, friendStore);
         }
         // Kinds 23, 25 and 27 each need one value, read from a ResortRepository holder.
         case 23: {
            // Each remote delete kind needs just one value, so its holder carries a single
            // provider and its worker a single extra argument.
            ActivityFilter activityFilter = (ActivityFilter) ((ResortRepository) this.dependencies).provider.get();
            return new DeleteActivityFromRemoteSyncWorker(context, parameters, activityFilter);
         }
         // Kinds 24 and 26 take a ProviderHolder instead of a ResortRepository.
         case 24: {
            // ProviderHolder and ResortRepository are distinct holder classes. Swapping them
            // between kinds 23 and 24 throws on the holder cast before the provider is read.
            EventStore eventStore = (EventStore) ((ProviderHolder) this.dependencies).provider.get();
            return new DeleteEventFromRemoteSyncWorker(context, parameters, eventStore);
         }
         case 25: {
            StoreHolder storeHolder = (StoreHolder) ((ResortRepository) this.dependencies).provider.get();
            return new DeleteLibraryItemFromRemoteSyncWorker(context, parameters, storeHolder);
         }
         case 26: {
            // Kind 15 also resolves a NotificationSink, but from its fifth DispatchHolder slot
            // rather than from a single provider.
            NotificationSink notificationSink = (NotificationSink) ((ProviderHolder) this.dependencies).provider.get();
            return new DeleteNotificationFromRemoteSyncWorker(context, parameters, notificationSink);
         }
         case 27: {
            // SyncCallback also appears in kinds 9, 16 and 22, where it comes from a multi-slot
            // holder rather than a single provider.
            SyncCallback syncCallback = (SyncCallback) ((ResortRepository) this.dependencies).provider.get();
            return new DeleteTripFromRemoteSyncWorker(context, parameters, syncCallback);
         }
         // Same holder layout as kind 17.
         case 28: {
            FourEntryHolder holder = (FourEntryHolder) this.dependencies;
            UserLibraryService service = (UserLibraryService) holder.first.get();
            StoreHolder storeHolder = (StoreHolder) holder.second.get();
            SplitActivityLauncher launcher = (SplitActivityLauncher) holder.third.get();
            Converter errorConverter = (Converter) holder.fourth.get();
            // The worker receives the same six arguments in the same order as kind 17's worker, so
            // one holder layout can feed either kind.
            return new RefreshCollectionFromRemoteSyncWorker(context, parameters, service, storeHolder, launcher, errorConverter);
         }
         // Handles kind 29 and any unlisted value, negatives included. An unexpected kind quietly
         // builds this worker as long as its holder casts.
         default: {
            // Example: a factory built with kind 42 or -1 and a ProviderHolder yielding
            // BeaconSettings returns a RefreshFriendFromRemoteSyncWorker, the same worker kind 29
            // gets. Given a ResortRepository holder instead, the holder cast throws
            // ClassCastException.
            BeaconSettings beaconSettings = (BeaconSettings) ((ProviderHolder) this.dependencies).provider.get();
            return new RefreshFriendFromRemoteSyncWorker(context, parameters, beaconSettings);
         }
      }
   }
}
