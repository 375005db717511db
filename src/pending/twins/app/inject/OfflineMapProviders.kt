/*
 * Assembles one AppDependencies bundle from twelve providers: get() reads each provider once in
 * declaration order, casts it, and hands the twelve values to the AppDependencies constructor in
 * that same order.
 */
package app.inject

import android.app.Application
import app.activity2.ActivityStore
import app.activity2.IdProvider
import app.activity2.ResortSearchApi
import app.deeplink.AppDependencies
import app.deeplink.AppPreferences
import app.offline.OfflineMapsController
import app.offline.PaperMapsStore
import app.passes.PassManager
import app.recording.coroutines.ActivityTypeManager
import app.sync2.SyncWorkMarker
import com.squareup.moshi.Moshi
import database.AppDatabase
import di.Provider
import di.ProviderHolder
import di.ServiceFactory

class OfflineMapProviders(
    module: AppModule,
    applicationProvider: ProviderHolder,
    val slopesSettingsProvider: Provider,
    val slopesDatabaseProvider: Provider,
    val syncManagerProvider: Provider,
    val activityTypeManagerProvider: Provider,
    val resortStoreProvider: Provider,
    val activityStoreProvider: Provider,
    val moshiProvider: Provider,
    val accessControllerProvider: Provider,
    val offlineMapsManagerProvider: Provider,
    val paperMapsStoreProvider: Provider,
    val mapboxTileStoreProvider: Provider
) : ServiceFactory {
    /**
     * Held as a Provider like the other eleven; the assignment compiles only because
     * ProviderHolder is a Provider subtype.
     */
    val applicationProvider: Provider = applicationProvider

    /**
     * Nothing is cached between calls: each call asks every provider again, so whether instances
     * are shared depends on those providers.
     */
    override fun get(): AppDependencies {
        val application = applicationProvider.get() as Application
        val slopesSettings = slopesSettingsProvider.get() as AppPreferences
        // The whole AppDatabase is passed on, not individual query objects.
        val database = slopesDatabaseProvider.get() as AppDatabase
        val syncManager = syncManagerProvider.get() as SyncWorkMarker
        val activityTypeManager = activityTypeManagerProvider.get() as ActivityTypeManager
        val resortStore = resortStoreProvider.get() as ResortSearchApi
        val activityStore = activityStoreProvider.get() as ActivityStore
        val moshi = moshiProvider.get() as Moshi
        val accessController = accessControllerProvider.get() as PassManager
        // The provider named for an offline maps manager must yield an OfflineMapsController, or
        // this cast throws ClassCastException.
        val offlineMapsController = offlineMapsManagerProvider.get() as OfflineMapsController
        val paperMapsStore = paperMapsStoreProvider.get() as PaperMapsStore
        val mapboxTileStore = mapboxTileStoreProvider.get() as IdProvider
        return AppDependencies(
            application,
            slopesSettings,
            database,
            syncManager,
            activityTypeManager,
            resortStore,
            activityStore,
            moshi,
            accessController,
            offlineMapsController,
            paperMapsStore,
            mapboxTileStore
        )
    }
}
