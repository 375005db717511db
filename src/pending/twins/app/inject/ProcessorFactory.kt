/*
 * Builds an AnalyticsTracker, a MapHostState or an UnsavedRecordingHandler for dependency
 * injection. Which one is fixed by the constructor used, since the three constructors set kind to
 * 2, 1 and 0. Fields named for one role hold other types in other kinds, and two fields even
 * change their own type. processorProvider holds an ActivityModule for kind 2 and a Provider
 * otherwise, while facadeProvider is an InstanceFactory for kind 2 and a QueriesProvider
 * otherwise. get() casts each slot to the type its branch needs, so the constructor chosen and the
 * objects passed in must agree.
 */
package app.inject

import access.AccessController
import app.altitude.NearbyResortManager
import app.analytics.AnalyticsTracker
import android.app.Application
import app.recording2.BeaconPlugin
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.activity2.AccountFacade
import app.activity2.ActivityFacade
import app.activity2.ActivityStore
import app.activity2.ResortSearchApi
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import db.LiftQueries
import map.MapDataSource
import app.slopes.map.MapHostState
import app.recording.coroutines.UnsavedRecordingHandler
import app.session.ProcessorToActivityAdapterFactory
import app.deeplink.AppPreferences
import app.state.LifecycleTracker
import app.sync2.SyncWorkMarker

class ProcessorFactory : Factory<Any> {

    // Selects which object get() builds; the providers are read in a different role for each kind.
    val kind: Int

    // Holds the module for kind 2 and a provider otherwise.
    val processorProvider: Any
    val application: Provider<*>
    val syncManager: Provider<*>
    val facadeProvider: Factory<*>
    val userStore: Provider<*>
    val moshi: Provider<*>
    val slopesSettings: Provider<*>
    val activityQueries: Provider<*>

    /**
     * This form builds the UnsavedRecordingHandler: the module is kept in processorProvider and
     * handed to newActivityManager, and the QueriesProvider fills the syncManager slot.
     */
    constructor(
        facadeProvider: InstanceFactory<*>,
        application: Provider<*>,
        userStore: Provider<*>,
        moshi: Provider<*>,
        slopesSettings: Provider<*>,
        activityQueries: Provider<*>,
        module: ActivityModule,
        syncManager: QueriesProvider
    ) {
        kind = 2
        processorProvider = module
        this.application = application
        this.syncManager = syncManager
        this.facadeProvider = facadeProvider
        this.userStore = userStore
        this.moshi = moshi
        this.slopesSettings = slopesSettings
        this.activityQueries = activityQueries
    }

    /**
     * This form builds the MapHostState; facadeProvider must yield LiftQueries and
     * processorProvider a NearbyResortManager.
     */
    constructor(
        module: ActivityModule,
        facadeProvider: QueriesProvider,
        application: Provider<*>,
        syncManager: Provider<*>,
        userStore: Provider<*>,
        moshi: Provider<*>,
        slopesSettings: Provider<*>,
        activityQueries: Provider<*>,
        processorProvider: Provider<*>
    ) {
        kind = 1
        this.facadeProvider = facadeProvider
        this.application = application
        this.syncManager = syncManager
        this.userStore = userStore
        this.moshi = moshi
        this.slopesSettings = slopesSettings
        this.activityQueries = activityQueries
        this.processorProvider = processorProvider
    }

    /**
     * This form builds the AnalyticsTracker; facadeProvider yields ActionQueries and
     * processorProvider an AccountFacade.
     */
    constructor(
        module: ActivityModule,
        application: InstanceFactory<*>,
        syncManager: Provider<*>,
        userStore: Provider<*>,
        moshi: Provider<*>,
        slopesSettings: Provider<*>,
        activityQueries: QueriesProvider,
        facadeProvider: QueriesProvider,
        processorProvider: Provider<*>
    ) {
        kind = 0
        this.application = application
        this.syncManager = syncManager
        this.userStore = userStore
        this.moshi = moshi
        this.slopesSettings = slopesSettings
        this.activityQueries = activityQueries
        this.facadeProvider = facadeProvider
        this.processorProvider = processorProvider
    }

    override fun get(): Any = when (kind) {
        0 -> {
            val localApplication = application.get() as Application
            val localSyncManager = syncManager.get() as SyncWorkMarker
            val localUserStore = userStore.get() as UserStore
            val localMoshi = moshi.get() as Moshi
            val localSlopesSettings = slopesSettings.get() as AppPreferences
            val localActivityQueries = activityQueries.get() as ActivityQueries
            // These casts rely on the kind 0 constructor having stored a QueriesProvider and a
            // Provider in these two fields; any other pairing throws ClassCastException.
            val actionQueries = (facadeProvider as QueriesProvider).get() as ActionQueries
            val accountFacade = (processorProvider as Provider<*>).get() as AccountFacade
            // The arguments follow AnalyticsTracker's parameter order, which puts the Moshi
            // instance ahead of the UserStore even though the two were read the other way round.
            AnalyticsTracker(
                localApplication, localSyncManager, localMoshi, localUserStore,
                localSlopesSettings, localActivityQueries, actionQueries, accountFacade
            )
        }
        1 -> {
            val liftQueries = (facadeProvider as QueriesProvider).get() as LiftQueries
            val localBeaconPlugin = application.get() as BeaconPlugin
            val localSlopesSettings = syncManager.get() as AppPreferences
            val localAccessController = userStore.get() as AccessController
            val localUserStore = moshi.get() as UserStore
            val resortStore = slopesSettings.get() as ResortSearchApi
            val localActivityFacade = activityQueries.get() as ActivityFacade
            val nearbyResortManager = (processorProvider as Provider<*>).get() as NearbyResortManager
            // The same UserStore instance goes to MapHostState and to the MapDataSource built here
            // from it, the ResortSearchApi and the ActivityFacade.
            MapHostState(
                liftQueries, localBeaconPlugin, localSlopesSettings, localAccessController, localUserStore,
                MapDataSource(localUserStore, resortStore, localActivityFacade), nearbyResortManager
            )
        }
        else -> newActivityManager(
            processorProvider as ActivityModule,
            application.get() as LifecycleTracker,
            syncManager.get() as ActivityQueries,
            (facadeProvider as InstanceFactory<*>).get() as ProcessorToActivityAdapterFactory,
            userStore.get() as ActivityStore,
            moshi.get() as SyncWorkMarker,
            slopesSettings.get() as AnalyticsTracker,
            activityQueries.get() as AppPreferences
        )
    }

    companion object {
        /**
         * JvmStatic exposes this to Java callers as a static method; it builds the handler from
         * dependencies that are already resolved, so it needs no factory instance.
         */
        @JvmStatic
        fun newActivityManager(
            module: ActivityModule,
            lifecycleTracker: LifecycleTracker,
            activityQueries: ActivityQueries,
            processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
            activityStore: ActivityStore,
            syncManager: SyncWorkMarker,
            analyticsManager: AnalyticsTracker,
            slopesSettings: AppPreferences
        ): UnsavedRecordingHandler {
            return UnsavedRecordingHandler(
                lifecycleTracker,
                activityQueries,
                processorToActivityAdapterFactory,
                activityStore,
                syncManager,
                analyticsManager,
                slopesSettings
            )
        }
    }
}
