/*
 * Assembles an AppContainer from twelve providers, asking each for its object on every get() call
 * and casting it to the matching positional parameter type. The DependencyContainer passed in
 * whole here is the same type that ManagerProvider2 reads single properties from.
 */
package app.injection

import Fa.c_2
import Fa.d_2
import Fa.e_2
import app.activities.ActivityTypeManager
import app.activity.ActivityFilter
import app.activity.MapRepository
import app.activity.ResortRepositoryDefaults
import android.app.Application
import app.deeplink.AppContainer
import app.deeplink.AppPreferences
import app.feedback.PassStatusManager
import app.ui.models.DependencyContainer
import app.offline.OfflineMapsManager
import offline.PaperMapsStore
import com.squareup.moshi.Moshi
import app.sync.SplitActivityLauncher

/**
 * The apiConfig argument is accepted but not kept as a property.
 */
class SlopesSessionProvider(
    apiConfig: ApiConfig,
    private val applicationProvider: d_2,
    private val slopesSettingsProvider: e_2,
    private val databaseProvider: e_2,
    private val syncManagerProvider: e_2,
    private val activityTypeManagerProvider: e_2,
    private val resortStoreProvider: e_2,
    private val activityStoreProvider: e_2,
    private val moshiProvider: e_2,
    private val accessControllerProvider: e_2,
    private val offlineMapsManagerProvider: e_2,
    private val paperMapsStoreProvider: e_2,
    private val mapboxTileStoreProvider: e_2,
) : c_2 {
    /**
     * The casts decide what each provider must supply, whatever its name: for example,
     * mapboxTileStoreProvider must yield a MapRepository and activityStoreProvider an
     * ActivityFilter. A mismatch throws ClassCastException at this call.
     */
    public override fun get(): Any = AppContainer(
        (applicationProvider.get() as Application),
        (slopesSettingsProvider.get() as AppPreferences),
        (databaseProvider.get() as DependencyContainer),
        (syncManagerProvider.get() as SplitActivityLauncher),
        (activityTypeManagerProvider.get() as ActivityTypeManager),
        (resortStoreProvider.get() as ResortRepositoryDefaults),
        (activityStoreProvider.get() as ActivityFilter),
        (moshiProvider.get() as Moshi),
        (accessControllerProvider.get() as PassStatusManager),
        (offlineMapsManagerProvider.get() as OfflineMapsManager),
        (paperMapsStoreProvider.get() as PaperMapsStore),
        (mapboxTileStoreProvider.get() as MapRepository)
    )
}
