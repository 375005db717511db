/*
 * Builds one of three larger services from ten supplier slots, chosen by the type given at
 * construction: an ActivityImporter, an OfflineMapManager, or, for any type other than 0 or 1, a
 * MapHost. Every branch reads each slot once, except that type 0 leaves provider5 unread and
 * passes it on wrapped. Two helpers are created inside get(), a UserLibraryAdapter for the
 * importer and a MapConfig for the map host, so a new helper is made on every call.
 */
package app.injection

import android.app.Application
import app.activity.ActivityFacade
import app.activity.MapRepository
import app.activity.OfflineDatabase
import app.activity.PreferenceRepository
import app.activity.ResortRepositoryDefaults
import app.activity.StoreHolder
import app.activity.UserStore2
import app.activity.importer.ActivityImporter
import importer.ActivityBuilder
import importer.ImportedActivityStore
import app.activities.ActivityTypeManager
import app.beacon.BeaconListener
import app.db.ActivityQueries2
import app.db.AppQueries
import app.db.OfflineMapQueries
import app.deeplink.AppPreferences
import app.deeplink.ScreenNavigator
import app.feedback.PassStatusManager
import app.library.UserLibraryAdapter
import app.location.LocationSource
import app.map3.MapConfig
import app.map3.MapHost
import app.offline.OfflineMapManager
import app.offline.PaperMapsStore
import app.stats2.LocaleHelper
import app.sync.SplitActivityLauncher
import analytics.AnalyticsManager
import com.squareup.moshi.Moshi
import di.ValueProvider
import di.provider.DelegatingValueProvider
import di.provider.Provider
import di.provider.Supplier
import terrain.DemService

/**
 * provider is declared as a Provider while the other nine slots are Suppliers; get() reads all of
 * them the same way.
 */
class ServiceProviderFactory(
    apiConfig: ApiConfig,
    private val provider: Provider,
    private val provider2: Supplier,
    private val getProvider: Supplier,
    private val provider3: Supplier,
    private val provider4: Supplier,
    private val instanceProvider: Supplier,
    private val instanceProvider2: Supplier,
    private val instanceProvider3: Supplier,
    private val getter: Supplier,
    private val provider5: Supplier,
    private val type: Int
) : Provider {

    override fun get(): Any? {
        return when (this.type) {
            0 -> {
                val app = provider.get() as Application
                val activityBuilder = provider2.get() as ActivityBuilder
                val userLibraryFacade = getProvider.get() as PreferenceRepository
                val moshi = provider3.get() as Moshi
                val activityQueries = provider4.get() as ActivityQueries2
                val activityStore = instanceProvider.get() as ImportedActivityStore
                val syncManager = instanceProvider2.get() as SplitActivityLauncher
                val analyticsManager = instanceProvider3.get() as AnalyticsManager
                val activityTypeManager = getter.get() as ActivityTypeManager
                // provider5 is not called in this branch; the supplier object itself is kept, so
                // whatever it yields is fetched only through the wrapper below.
                val uiCoordinator = provider5
                // Reuse the supplier as a lazy value if it already is one, otherwise wrap it
                val provider4 = if (uiCoordinator is ValueProvider) {
                    uiCoordinator as ValueProvider
                } else {
                    DelegatingValueProvider(uiCoordinator)
                }
                // Both ConfigSupplier instances share one lazy value and differ only by the index,
                // 0 or 1.
                ActivityImporter(
                    app, activityBuilder, UserLibraryAdapter(userLibraryFacade, moshi), activityQueries, activityStore,
                    syncManager, analyticsManager, activityTypeManager, ConfigSupplier(provider4, 0), ConfigSupplier(provider4, 1)
                )
            }
            1 -> {
                val app2 = provider.get() as Application
                val passStatusManager = provider2.get() as PassStatusManager
                val offlineMapQueries = getProvider.get() as OfflineMapQueries
                val resortStore = provider3.get() as ResortRepositoryDefaults
                val mapboxTileStore = provider4.get() as MapRepository
                val offlineMapFacade = instanceProvider.get() as OfflineDatabase
                val appPreferences = instanceProvider2.get() as AppPreferences
                val paperMapsStore = instanceProvider3.get() as PaperMapsStore
                val screenNavigator = getter.get() as ScreenNavigator
                val languageManager = provider5.get() as LocaleHelper
                // The constructor order differs from the fetch order: OfflineDatabase comes before
                // OfflineMapQueries, and PaperMapsStore before AppPreferences.
                OfflineMapManager(
                    app2, passStatusManager, offlineMapFacade, offlineMapQueries, resortStore, mapboxTileStore,
                    paperMapsStore, appPreferences, screenNavigator, languageManager
                )
            }
            else -> {
                // This is the fallback for every type other than 0 and 1, for example 2 or -1.
                val appQueries = provider.get() as AppQueries
                val beaconListener = provider2.get() as BeaconListener
                val appPreferences2 = getProvider.get() as AppPreferences
                val passStatusManager2 = provider3.get() as PassStatusManager
                val userStore = provider4.get() as UserStore2
                val resortStore2 = instanceProvider.get() as ResortRepositoryDefaults
                val activityFacade = instanceProvider2.get() as ActivityFacade
                val locationSource = instanceProvider3.get() as LocationSource
                val storeHolder = getter.get() as StoreHolder
                val demService = provider5.get() as DemService
                // The same UserStore2 instance goes to MapHost directly and into the inline
                // MapConfig, together with the resort defaults and the activity facade, so both
                // receive the same user store.
                MapHost(
                    appQueries, beaconListener, appPreferences2, passStatusManager2, userStore,
                    MapConfig(userStore, resortStore2, activityFacade), locationSource, storeHolder, demService
                )
            }
        }
    }
}
