/*
 * Builds one worker object from an integer kind, using a dependency holder supplied when the
 * factory was created. The constructor stores the kind and the holder as an untyped object. Each
 * call to createWorker switches on the kind, casts the holder to the type that kind expects, calls
 * get on its providers in slot order, casts each result, and passes the context, the parameters
 * and those values to one worker constructor. Several holder types serve more than one kind with
 * different slot meanings, so each kind must be paired with a holder filled in the layout its case
 * reads. Kinds 0 through 27 each have their own case, and every other value builds
 * ProcessEventsWorker.
 */
package app.navigation;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.work2.Worker;

import app.inject.SeasonQueryProvider;
import app.inject.WorkerCreator;

import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFilter;
import app.activity.FriendStore;
import app.activity2.IdProvider;
import app.activity2.EventDataSource;
import app.activity2.EventDetailSource;
import app.activity2.NotificationActions;
import app.activity2.ResortSearchApi;
import app.activity2.SeasonStore;
import app.activity2.TripStore;
import app.activity.UserStore2;

import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.NotificationQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.db.SeasonQueries;
import com.zalmetix.slopes.db.TripQueries;

import app.analytics.AnalyticsTracker;
import app.offline.OfflineMapsManager;
import app.offline.OfflineWorkerDeps;
import app.offline.TileDeps;
import app.onboarding.ExportState;
import app.onboarding.OfflineMapsState;
import app.onboarding.SettingsState;
import app.onboarding.WorkerDependencies;
import app.recording.reprocess.ActivityReprocessor;
import app.recording.reprocess.ServiceFactory;
import app.sync.work.ActivitySyncDeps;
import app.sync.work.Percentile30High;
import app.sync.work.ProfileState;
import app.sync2.FileFetcher;
import app.sync2.SyncWorkMarker;
import di.LazyProvider;
import ui.premium.recording.DependencyHolder;

import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import com.zalmetix.slopes.api.ActivityService;
import com.zalmetix.slopes.api.AnalyticsService;
import com.zalmetix.slopes.api.NotificationService;
import com.zalmetix.slopes.api.TripService;
import com.zalmetix.slopes.navigation.MappingSyncWorker;
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker;
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker;
import com.zalmetix.slopes.offline.TerrainDataRefreshWorker;
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker;
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker;
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker;
import com.zalmetix.slopes.sync.PurchaseSyncWorker;
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker;
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker;
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker;

import app.errors.ErrorConverter;
import session.SessionStore;
import com.squareup.moshi.JsonReader.Options;

/**
 * One factory per worker type; workerKind selects which worker to build and what concrete type
 * dependencies must have.
 */
public final class WorkerFactory implements WorkerCreator {
    /**
     * Fixed at construction and never reassigned; negative values and values above 27 both reach
     * the default case, so there is no invalid kind, only a different worker.
     */
    public final int workerKind;
    /**
     * Held as Object so that one factory class can carry any holder type; nothing checks the
     * holder's type until createWorker casts it for the chosen kind.
     */
    public final Object dependencies;

    /**
     * The owner must be the dependency holder type that the chosen index casts to below, or
     * createWorker throws ClassCastException.
     */
    public WorkerFactory(Object owner, int index) {
        // The parameters arrive as owner and then index, but the fields are declared kind first,
        // so positional callers must follow the constructor's order, not the fields' order.
        this.workerKind = index;
        // The holder is stored without a cast, so a wrong holder passed here only fails later, on
        // the first createWorker call.
        this.dependencies = owner;
    }

    /**
     * Returns a new worker on every call; the context and the WorkerParameters are passed through
     * unchanged as the first two arguments of every worker constructor.
     */
    @Override
    public final Worker createWorker(Context appContext, WorkerParameters workerParameters) {
        // Every provider is read on each call, so each worker gets whatever its providers return
        // at creation time.
        switch (workerKind) {
            // A wrong holder fails here at the cast to ExportState, before any provider's get
            // runs.
            case 0:
                // Kinds 0, 3, 20 and 22 share the ExportState holder and use only its first
                // provider.
                ResortSearchApi searchService = (ResortSearchApi) ((ExportState) this.dependencies).first.get();
                // Besides the context and the parameters, this worker takes only the search API.
                return new MappingSyncWorker(appContext, workerParameters, searchService);
            // The holder is the same SettingsState type that kinds 7, 21 and 23 use, but only here
            // does its first slot have to yield an OfflineMapsManager.
            case 1:
                // Kinds 1, 7, 21 and 23 take their single dependency from the first provider of
                // SettingsState.
                OfflineMapsManager offlineMapsController = (OfflineMapsManager) ((SettingsState) this.dependencies).first.get();
                // The first provider's result is cast before the constructor runs, so a provider
                // returning another type throws ClassCastException here and no worker is built.
                return new OfflineCheckForUpdatesWorker(appContext, workerParameters, offlineMapsController);
            // The holder is cast again on each line below; a wrong holder throws at the first of
            // those casts, before any provider is read.
            case 2:
                // Constructor argument order must follow the provider order first through fifth;
                // swapping positions would pass the wrong object.
                OfflineWorkerDeps offlineWorkerDeps = (OfflineWorkerDeps) this.dependencies;
                // Slot one is the same search API type that kind 0 reads from ExportState, here
                // taken from a five-slot holder.
                ResortSearchApi searchService2 = (ResortSearchApi) offlineWorkerDeps.first.get();
                // The result of the second slot must be a TileDeps; it is the only use of that
                // type in this factory.
                TileDeps tileDeps = (TileDeps) offlineWorkerDeps.second.get();
                IdProvider idProvider = (IdProvider) offlineWorkerDeps.third.get();
                OfflineMapsManager offlineMapsController2 = (OfflineMapsManager) offlineWorkerDeps.fourth.get();
                // The fifth slot is read last, so if its cast fails, the four providers above have
                // already been called.
                OfflineMapQueries offlineMapQueries = (OfflineMapQueries) offlineWorkerDeps.fifth.get();
                // Arguments after the parameters go in the order they were read: search API, tile
                // dependencies, id provider, maps manager, map queries.
                return new OfflineMapsDownloadWorker(appContext, workerParameters, searchService2, tileDeps, idProvider, offlineMapsController2, offlineMapQueries);
            // The ExportState slot that gives a ResortSearchApi in kind 0 must give an IdProvider
            // here, so the same holder object cannot serve both kinds.
            case 3:
                IdProvider idProvider2 = (IdProvider) ((ExportState) this.dependencies).first.get();
                // Only the id provider is passed, beside the context and the parameters.
                return new TerrainDataRefreshWorker(appContext, workerParameters, idProvider2);
            // Each of the four reads below first casts the holder, then casts the named field to
            // its provider type, then casts the result of get.
            case 4:
                // The holder keeps its providers in fields x, y, z and A_3 instead of numbered
                // slots.
                ActivityQueries activityQuery = (ActivityQueries) ((LazyProvider) ((t8.p_2) this.dependencies).x).get();
                // Field y is read after x, so an x provider with side effects always runs first.
                ActionQueries actionQuery = (ActionQueries) ((LazyProvider) ((t8.p_2) this.dependencies).y).get();
                // The season query comes from a SeasonQueryProvider and not a LazyProvider, unlike
                // the other three fields.
                SeasonQueries seasonQuery = (SeasonQueries) ((SeasonQueryProvider) ((t8.p_2) this.dependencies).z).get();
                // The work marker comes from field A_3 and is passed as the last constructor
                // argument.
                SyncWorkMarker workMarker = (SyncWorkMarker) ((LazyProvider) ((t8.p_2) this.dependencies).A_3).get();
                // Argument order is activity queries, action queries, season queries, then the
                // work marker, matching the field order x, y, z, A_3.
                return new ReclassifyHikesWorker(appContext, workerParameters, activityQuery, actionQuery, seasonQuery, workMarker);
            // OfflineMapsState is read in four slots here; kind 18 casts the same holder type but
            // expects notification dependencies in those slots.
            case 5:
                ActivityQueries activityQuery2 = (ActivityQueries) ((OfflineMapsState) this.dependencies).first.get();
                // Slot two yields a SeasonStore here, while kind 4 obtains its season data as
                // SeasonQueries from a separate provider type.
                SeasonStore seasonStore = (SeasonStore) ((OfflineMapsState) this.dependencies).second.get();
                // The reprocessor comes from the third slot here, whereas kind 6 takes it from the
                // first field of its holder.
                ActivityReprocessor activityReprocessor = (ActivityReprocessor) ((OfflineMapsState) this.dependencies).third.get();
                SyncWorkMarker workMarker2 = (SyncWorkMarker) ((OfflineMapsState) this.dependencies).fourth.get();
                // The work marker, read from the fourth slot, is the last constructor argument.
                return new ReclassifySnowCatWorker(appContext, workerParameters, activityQuery2, seasonStore, activityReprocessor, workMarker2);
            // The holder cast here is com.squareup.moshi.JsonReader.Options, imported at the top
            // of the file.
            case 6:
                // The first and second fields are cast to their provider types before get, because
                // Options does not expose them as providers.
                ActivityReprocessor activityReprocessor2 = (ActivityReprocessor) ((ServiceFactory) ((Options) this.dependencies).first).get();
                // Field second is cast to LazyProvider, the same provider type that kind 4 uses
                // for three of its fields.
                ActivityQueries activityQueries = (ActivityQueries) ((LazyProvider) ((Options) this.dependencies).second).get();
                // The worker gets exactly two dependencies, the reprocessor and then the activity
                // queries.
                return new RefilterActivityWorker(appContext, workerParameters, activityReprocessor2, activityQueries);
            // The same SettingsState first slot yields OfflineMapsManager in kind 1, AccountFacade
            // here, EventDataSource in kind 21 and TripStore in kind 23.
            case 7:
                AccountFacade accountFacade = (AccountFacade) ((SettingsState) this.dependencies).first.get();
                // The account facade is the only dependency passed beyond the context and the
                // parameters.
                return new PurchaseSyncWorker(appContext, workerParameters, accountFacade);
            case 8:
                // Nine providers feed CreateActivityFromLocalSyncWorker in this exact slot order.
                ActivityQueries activityQueries2 = (ActivityQueries) ((ActivitySyncDeps) this.dependencies).first.get();
                // The second slot yields the ActivityFilter, passed to the worker as the activity
                // store.
                ActivityFilter activityStore = (ActivityFilter) ((ActivitySyncDeps) this.dependencies).second.get();
                ActivityService activityService = (ActivityService) ((ActivitySyncDeps) this.dependencies).third.get();
                FriendStore friendStore = (FriendStore) ((ActivitySyncDeps) this.dependencies).fourth.get();
                // The session store sits in slot five here but in slot four in kind 13, so the two
                // holders cannot share one layout.
                SessionStore sessionStore = (SessionStore) ((ActivitySyncDeps) this.dependencies).fifth.get();
                ActionQueries actionQueries = (ActionQueries) ((ActivitySyncDeps) this.dependencies).sixth.get();
                SyncWorkMarker workMarker3 = (SyncWorkMarker) ((ActivitySyncDeps) this.dependencies).seventh.get();
                // The error converter is eighth here but third in kinds 16 and 24; a holder filled
                // for one layout fails the cast in the other.
                ErrorConverter errorConverter = (ErrorConverter) ((ActivitySyncDeps) this.dependencies).eighth.get();
                // The ninth slot is the only one in the file that yields a Moshi instance for an
                // activity worker; kind 9 reads Moshi from its seventh slot.
                com.squareup.moshi.Moshi moshi = (com.squareup.moshi.Moshi) ((ActivitySyncDeps) this.dependencies).ninth.get();
                // All nine values go to the constructor in the order the slots were read, from
                // first through ninth.
                return new CreateActivityFromLocalSyncWorker(appContext, workerParameters, activityQueries2, activityStore, activityService, friendStore, sessionStore, actionQueries, workMarker3, errorConverter, moshi);
            case 9:
                // ProfileState slot meanings change from kind to kind; here slot two is
                // TripService, but in kinds 19 and 27 it is SyncWorkMarker.
                TripQueries tripQueries = (TripQueries) ((ProfileState) this.dependencies).first.get();
                // Slot two must yield TripService here, so a ProfileState filled for kind 19,
                // which puts SyncWorkMarker there, fails this cast.
                TripService tripService = (TripService) ((ProfileState) this.dependencies).second.get();
                ErrorConverter errorConverter2 = (ErrorConverter) ((ProfileState) this.dependencies).third.get();
                TripStore tripStore = (TripStore) ((ProfileState) this.dependencies).fourth.get();
                // The work marker is fifth in this layout; in kinds 19 and 27 it moves up to slot
                // two.
                SyncWorkMarker workMarker4 = (SyncWorkMarker) ((ProfileState) this.dependencies).fifth.get();
                FriendStore friendStore2 = (FriendStore) ((ProfileState) this.dependencies).sixth.get();
                // Moshi is the last slot and the last constructor argument.
                com.squareup.moshi.Moshi moshi2 = (com.squareup.moshi.Moshi) ((ProfileState) this.dependencies).seventh.get();
                return new CreateTripFromLocalSyncWorker(appContext, workerParameters, tripQueries, tripService, errorConverter2, tripStore, workMarker4, friendStore2, moshi2);
            // A DependencyHolder here must put an ActivityService in its first slot and an
            // ErrorConverter in its second.
            case 10:
                // Kinds 10, 11 and 12 reuse DependencyHolder with a different service in the first
                // slot each time.
                ActivityService activityService2 = (ActivityService) ((DependencyHolder) this.dependencies).first.get();
                // The error converter always sits in slot two for kinds 10, 11 and 12.
                ErrorConverter errorConverter3 = (ErrorConverter) ((DependencyHolder) this.dependencies).second.get();
                // Argument order is service first, then error converter, matching slot order.
                return new DeleteActivityFromLocalSyncWorker(appContext, workerParameters, activityService2, errorConverter3);
            // The first slot must yield a NotificationService for this kind; the second slot stays
            // the error converter.
            case 11:
                NotificationService notificationService = (NotificationService) ((DependencyHolder) this.dependencies).first.get();
                ErrorConverter errorConverter4 = (ErrorConverter) ((DependencyHolder) this.dependencies).second.get();
                return new DeleteNotificationFromLocalSyncWorker(appContext, workerParameters, notificationService, errorConverter4);
            // The first slot must yield a TripService for this kind, and the error converter again
            // comes from slot two.
            case 12:
                TripService tripService2 = (TripService) ((DependencyHolder) this.dependencies).first.get();
                ErrorConverter errorConverter5 = (ErrorConverter) ((DependencyHolder) this.dependencies).second.get();
                // The trip service is passed before the error converter, in slot order.
                return new DeleteTripFromLocalSyncWorker(appContext, workerParameters, tripService2, errorConverter5);
            // Eight slots are read in order; the error converter is last here, eighth, while in
            // kinds 16 and 24 it is third.
            case 13:
                // Percentile30High holds different slot layouts for kind 13 than for kinds 16 and
                // 24.
                ActivityQueries activityQueries3 = (ActivityQueries) ((Percentile30High) this.dependencies).first.get();
                // The activity service comes from slot two here and also in kinds 16 and 24, one
                // of the few slots these layouts share.
                ActivityService activityService3 = (ActivityService) ((Percentile30High) this.dependencies).second.get();
                ActivityFilter activityStore2 = (ActivityFilter) ((Percentile30High) this.dependencies).third.get();
                SessionStore sessionStore2 = (SessionStore) ((Percentile30High) this.dependencies).fourth.get();
                ActionQueries actionQueries2 = (ActionQueries) ((Percentile30High) this.dependencies).fifth.get();
                // The work marker is sixth here but eighth in kinds 16 and 24.
                SyncWorkMarker workMarker5 = (SyncWorkMarker) ((Percentile30High) this.dependencies).sixth.get();
                FriendStore friendStore3 = (FriendStore) ((Percentile30High) this.dependencies).seventh.get();
                ErrorConverter errorConverter6 = (ErrorConverter) ((Percentile30High) this.dependencies).eighth.get();
                // Every value is passed in slot order, first through eighth, after the context and
                // the parameters.
                return new UpdateActivityFromLocalSyncWorker(appContext, workerParameters, activityQueries3, activityService3, activityStore2, sessionStore2, actionQueries2, workMarker5, friendStore3, errorConverter6);
            // Example: a holder filled for kind 15 has TripQueries in slot one, so using it with
            // kind 14 throws at this cast to NotificationQueries.
            case 14:
                // Kinds 14 and 26 read the same five OfflineWorkerDeps slots in the same order.
                NotificationQueries notificationQueries = (NotificationQueries) ((OfflineWorkerDeps) this.dependencies).first.get();
                SyncWorkMarker workMarker6 = (SyncWorkMarker) ((OfflineWorkerDeps) this.dependencies).second.get();
                NotificationService notificationService2 = (NotificationService) ((OfflineWorkerDeps) this.dependencies).third.get();
                ErrorConverter errorConverter7 = (ErrorConverter) ((OfflineWorkerDeps) this.dependencies).fourth.get();
                // Notification actions come from slot five and are the last constructor argument,
                // the same as in kind 26.
                NotificationActions notificationActions = (NotificationActions) ((OfflineWorkerDeps) this.dependencies).fifth.get();
                return new UpdateNotificationFromLocalSyncWorker(appContext, workerParameters, notificationQueries, workMarker6, notificationService2, errorConverter7, notificationActions);
            // The same OfflineWorkerDeps type also backs kind 2, where slot one yields a
            // ResortSearchApi instead.
            case 15:
                // For kind 15 the OfflineWorkerDeps slots hold trip dependencies and not
                // notification ones.
                TripQueries tripQueries2 = (TripQueries) ((OfflineWorkerDeps) this.dependencies).first.get();
                TripService tripService3 = (TripService) ((OfflineWorkerDeps) this.dependencies).second.get();
                // The error converter is third here but fourth in kinds 14 and 26.
                ErrorConverter errorConverter8 = (ErrorConverter) ((OfflineWorkerDeps) this.dependencies).third.get();
                TripStore tripStore2 = (TripStore) ((OfflineWorkerDeps) this.dependencies).fourth.get();
                // Slot five yields FriendStore here, the last of the five reads.
                FriendStore friendStore4 = (FriendStore) ((OfflineWorkerDeps) this.dependencies).fifth.get();
                // The worker receives five dependencies, passed in slot order.
                return new UpdateTripFromLocalSyncWorker(appContext, workerParameters, tripQueries2, tripService3, errorConverter8, tripStore2, friendStore4);
            // The same Percentile30High type as kind 13, but here slots three to eight hold the
            // error converter, filter, friend store, search API, file fetcher and work marker.
            case 16:
                // Kinds 16 and 24 read identical slots; only the worker class built from them
                // differs.
                ActivityQueries activityQueries4 = (ActivityQueries) ((Percentile30High) this.dependencies).first.get();
                ActivityService activityService4 = (ActivityService) ((Percentile30High) this.dependencies).second.get();
                ErrorConverter errorConverter9 = (ErrorConverter) ((Percentile30High) this.dependencies).third.get();
                ActivityFilter activityStore3 = (ActivityFilter) ((Percentile30High) this.dependencies).fourth.get();
                FriendStore friendStore5 = (FriendStore) ((Percentile30High) this.dependencies).fifth.get();
                ResortSearchApi searchService3 = (ResortSearchApi) ((Percentile30High) this.dependencies).sixth.get();
                // The file fetcher comes from slot seven here and in kind 24; no other kind reads
                // a FileFetcher.
                FileFetcher fileFetcher = (FileFetcher) ((Percentile30High) this.dependencies).seventh.get();
                SyncWorkMarker workMarker7 = (SyncWorkMarker) ((Percentile30High) this.dependencies).eighth.get();
                // The constructor takes the eight values in the order read, first through eighth.
                return new CreateActivityFromRemoteSyncWorker(appContext, workerParameters, activityQueries4, activityService4, errorConverter9, activityStore3, friendStore5, searchService3, fileFetcher, workMarker7);
            // Kind 25 reads the same two source types, but from slots two and three of a
            // WorkerDependencies holder.
            case 17:
                // Kind 17 puts the detail source in the first slot and the data source in the
                // second.
                EventDetailSource eventDetailSource = (EventDetailSource) ((DependencyHolder) this.dependencies).first.get();
                EventDataSource eventDataSource = (EventDataSource) ((DependencyHolder) this.dependencies).second.get();
                // The detail source is passed before the data source, in slot order.
                return new CreateEventFromRemoteSyncWorker(appContext, workerParameters, eventDetailSource, eventDataSource);
            case 18:
                // OfflineMapsState slot one must yield NotificationQueries here, where kind 5
                // expects ActivityQueries.
                NotificationQueries notificationQueries2 = (NotificationQueries) ((OfflineMapsState) this.dependencies).first.get();
                NotificationService notificationService3 = (NotificationService) ((OfflineMapsState) this.dependencies).second.get();
                ErrorConverter errorConverter10 = (ErrorConverter) ((OfflineMapsState) this.dependencies).third.get();
                // Notification actions are fourth here, while the OfflineWorkerDeps layouts of
                // kinds 14 and 26 keep them fifth.
                NotificationActions notificationActions2 = (NotificationActions) ((OfflineMapsState) this.dependencies).fourth.get();
                return new CreateNotificationFromRemoteSyncWorker(appContext, workerParameters, notificationQueries2, notificationService3, errorConverter10, notificationActions2);
            // Example: in this layout the trip store is read from slot five, while kind 27 reads
            // its trip store from slot seven.
            case 19:
                // Kinds 19 and 27 fill slots five to seven in different orders, so each must be
                // read with its own layout.
                TripQueries tripQueries3 = (TripQueries) ((ProfileState) this.dependencies).first.get();
                // Slot two yields the work marker here and in kind 27, unlike kind 9, which reads
                // TripService from that slot.
                SyncWorkMarker workMarker8 = (SyncWorkMarker) ((ProfileState) this.dependencies).second.get();
                TripService tripService4 = (TripService) ((ProfileState) this.dependencies).third.get();
                ErrorConverter errorConverter11 = (ErrorConverter) ((ProfileState) this.dependencies).fourth.get();
                TripStore tripStore3 = (TripStore) ((ProfileState) this.dependencies).fifth.get();
                ResortSearchApi searchService4 = (ResortSearchApi) ((ProfileState) this.dependencies).sixth.get();
                FriendStore friendStore6 = (FriendStore) ((ProfileState) this.dependencies).seventh.get();
                // The constructor gets seven values in slot order, with the work marker right
                // after the trip queries.
                return new CreateTripFromRemoteSyncWorker(appContext, workerParameters, tripQueries3, workMarker8, tripService4, errorConverter11, tripStore3, searchService4, friendStore6);
            // The first ExportState slot must yield an ActivityFilter for this kind.
            case 20:
                ActivityFilter activityStore4 = (ActivityFilter) ((ExportState) this.dependencies).first.get();
                // The activity filter is the only dependency besides the context and the
                // parameters.
                return new DeleteActivityFromRemoteSyncWorker(appContext, workerParameters, activityStore4);
            // The first SettingsState slot must yield an EventDataSource for this kind.
            case 21:
                EventDataSource eventDataSource2 = (EventDataSource) ((SettingsState) this.dependencies).first.get();
                return new DeleteEventFromRemoteSyncWorker(appContext, workerParameters, eventDataSource2);
            // The first ExportState slot must yield NotificationActions for this kind.
            case 22:
                NotificationActions notificationActions3 = (NotificationActions) ((ExportState) this.dependencies).first.get();
                return new DeleteNotificationFromRemoteSyncWorker(appContext, workerParameters, notificationActions3);
            // The first SettingsState slot must yield a TripStore for this kind.
            case 23:
                TripStore tripStore4 = (TripStore) ((SettingsState) this.dependencies).first.get();
                return new DeleteTripFromRemoteSyncWorker(appContext, workerParameters, tripStore4);
            // The slot layout matches kind 16 exactly, so a holder filled for one also satisfies
            // the other.
            case 24:
                ActivityQueries activityQueries5 = (ActivityQueries) ((Percentile30High) this.dependencies).first.get();
                ActivityService activityService5 = (ActivityService) ((Percentile30High) this.dependencies).second.get();
                ErrorConverter errorConverter12 = (ErrorConverter) ((Percentile30High) this.dependencies).third.get();
                ActivityFilter activityStore5 = (ActivityFilter) ((Percentile30High) this.dependencies).fourth.get();
                FriendStore friendStore7 = (FriendStore) ((Percentile30High) this.dependencies).fifth.get();
                ResortSearchApi searchService5 = (ResortSearchApi) ((Percentile30High) this.dependencies).sixth.get();
                FileFetcher fileFetcher2 = (FileFetcher) ((Percentile30High) this.dependencies).seventh.get();
                SyncWorkMarker workMarker9 = (SyncWorkMarker) ((Percentile30High) this.dependencies).eighth.get();
                // Arguments follow the same slot order as kind 16; only the worker class built
                // from them differs.
                return new UpdateActivityFromRemoteSyncWorker(appContext, workerParameters, activityQueries5, activityService5, errorConverter12, activityStore5, friendStore7, searchService5, fileFetcher2, workMarker9);
            case 25:
                // Kind 25 puts SyncWorkMarker first, while the default case uses the same holder
                // type for user and analytics dependencies.
                SyncWorkMarker workMarker10 = (SyncWorkMarker) ((WorkerDependencies) this.dependencies).first.get();
                EventDetailSource eventDetailSource2 = (EventDetailSource) ((WorkerDependencies) this.dependencies).second.get();
                EventDataSource eventDataSource3 = (EventDataSource) ((WorkerDependencies) this.dependencies).third.get();
                // The constructor order is work marker, detail source, then data source.
                return new UpdateEventFromRemoteSyncWorker(appContext, workerParameters, workMarker10, eventDetailSource2, eventDataSource3);
            // Same five slots and same order as kind 14.
            case 26:
                NotificationQueries notificationQueries3 = (NotificationQueries) ((OfflineWorkerDeps) this.dependencies).first.get();
                SyncWorkMarker workMarker11 = (SyncWorkMarker) ((OfflineWorkerDeps) this.dependencies).second.get();
                NotificationService notificationService4 = (NotificationService) ((OfflineWorkerDeps) this.dependencies).third.get();
                ErrorConverter errorConverter13 = (ErrorConverter) ((OfflineWorkerDeps) this.dependencies).fourth.get();
                NotificationActions notificationActions4 = (NotificationActions) ((OfflineWorkerDeps) this.dependencies).fifth.get();
                // Only the worker class differs from kind 14; every argument is read from the same
                // slot.
                return new UpdateNotificationFromRemoteSyncWorker(appContext, workerParameters, notificationQueries3, workMarker11, notificationService4, errorConverter13, notificationActions4);
            // Same ProfileState type as kinds 9 and 19, with its own order for slots five to
            // seven.
            case 27:
                TripQueries tripQueries4 = (TripQueries) ((ProfileState) this.dependencies).first.get();
                SyncWorkMarker workMarker12 = (SyncWorkMarker) ((ProfileState) this.dependencies).second.get();
                TripService tripService5 = (TripService) ((ProfileState) this.dependencies).third.get();
                ErrorConverter errorConverter14 = (ErrorConverter) ((ProfileState) this.dependencies).fourth.get();
                // Slot five yields the search API here, where kind 19 reads its trip store.
                ResortSearchApi searchService6 = (ResortSearchApi) ((ProfileState) this.dependencies).fifth.get();
                FriendStore friendStore8 = (FriendStore) ((ProfileState) this.dependencies).sixth.get();
                TripStore tripStore5 = (TripStore) ((ProfileState) this.dependencies).seventh.get();
                // The trip store, read from slot seven, is passed as the last argument.
                return new UpdateTripFromRemoteSyncWorker(appContext, workerParameters, tripQueries4, workMarker12, tripService5, errorConverter14, searchService6, friendStore8, tripStore5);
            // Every index above 27 builds ProcessEventsWorker, so an unknown kind falls here
            // instead of failing.
            default:
                // The WorkerDependencies first slot must yield UserStore2 here, where kind 25
                // expects SyncWorkMarker, so the two kinds need separately filled holders.
                UserStore2 userStore = (UserStore2) ((WorkerDependencies) this.dependencies).first.get();
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) ((WorkerDependencies) this.dependencies).second.get();
                AnalyticsService analyticsService = (AnalyticsService) ((WorkerDependencies) this.dependencies).third.get();
                // The worker gets the user store, the analytics tracker and the analytics service,
                // in slot order.
                return new ProcessEventsWorker(appContext, workerParameters, userStore, analyticsTracker, analyticsService);
        }
    }
}
