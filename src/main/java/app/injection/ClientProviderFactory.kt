/*
 * Builds one of seven objects, picked by the integer type fixed at construction, and takes its
 * four dependencies from the four supplier slots each time get() runs. Each slot holds a different
 * dependency in each branch. The slot that yields an Application for type 0 yields a FriendService
 * for type 5, so a caller must match the suppliers to the type it passes. Each call constructs a
 * new product; whether its dependencies are shared depends on what the suppliers return.
 */
package app.injection

import android.app.Application
import analytics.AnalyticsManager
import app.activity.ActivityFacade
import app.activity.ArchiveTrackerHolder
import app.activity.SeasonManager
import app.activity.FriendRepository
import app.activity.FriendStore
import app.activity.NotificationSink
import app.activity.ResortRepositoryDefaults
import app.activity.UserStore2
import app.backup.PersonaManager
import app.beacon.BeaconListener
import app.db.ActivityQueries2
import app.db.SeasonQuery
import app.deeplink.AppPreferences
import app.deeplink.InAppReviewManager
import app.feedback.PassStatusManager
import app.friends.LeaderboardDataSource
import app.highlights2.HighlightsManager
import app.net.call.ErrorConverter
import app.recording3.RecordingNotificationController
import app.stats2.LocaleHelper
import app.util7.NetworkMonitor
import app.util7.ResourceStrings
import okhttp3.OkHttpClient
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.api.FriendService
import di.provider.Provider
import di.provider.Supplier
import terrain.ElevationRepository

/**
 * Each supplier result is downcast with as, so a supplier that returns the wrong type, or null
 * where a non-null type is expected, makes get() throw instead of returning.
 */
class ClientProviderFactory(
    apiConfig: Any,
    private val provider: Supplier,
    private val getProvider: Supplier,
    private val provider2: Supplier,
    private val provider3: Supplier,
    private val type: Int
) : Provider {

    /**
     * Types 0 to 5 each pick a named product, and every other value, negative or above 5, falls to
     * LeaderboardDataSource; for example type 9 builds a LeaderboardDataSource from the same four
     * slots as type 5.
     */
    override fun get(): Any? {
        return when (this.type) {
            0 -> {
                HighlightsManager(
                    provider.get() as Application,
                    getProvider.get() as ResourceStrings,
                    provider2.get() as ActivityQueries2,
                    provider3.get() as SeasonManager
                )
            }
            1 -> {
                InAppReviewManager(
                    provider.get() as Application,
                    getProvider.get() as SeasonQuery,
                    provider2.get() as ActivityQueries2,
                    provider3.get() as AnalyticsManager
                )
            }
            2 -> {
                PersonaManager(
                    provider.get() as ActivityFacade,
                    getProvider.get() as UserStore2,
                    provider2.get() as PassStatusManager,
                    provider3.get() as AppPreferences
                )
            }
            3 -> {
                // Branches 3 to 6 read the slots into locals first, so the suppliers are called in
                // the order provider, getProvider, provider2, provider3, the same order that
                // argument evaluation gives in branches 0 to 2.
                val app = provider.get() as Application
                val appPreferences = getProvider.get() as AppPreferences
                val beaconListener = provider2.get() as BeaconListener
                val languageManager = provider3.get() as LocaleHelper
                RecordingNotificationController(app, appPreferences, beaconListener, languageManager)
            }
            4 -> {
                val app = provider.get() as Application
                val resortStore = getProvider.get() as ResortRepositoryDefaults
                val networkMonitor = provider2.get() as NetworkMonitor
                val httpClient = provider3.get() as OkHttpClient
                // The last argument comes from KeyHelper on every call instead of from a slot, so
                // it is the one value in this branch that the caller's suppliers do not control.
                ElevationRepository(app, resortStore, networkMonitor, httpClient, KeyHelper.mapbox())
            }
            5 -> {
                val service = provider.get() as FriendService
                val errorConverter = getProvider.get() as ErrorConverter
                val friendStore = provider2.get() as FriendStore
                val notificationSink = provider3.get() as NotificationSink
                FriendRepository(service, errorConverter, friendStore, notificationSink)
            }
            else -> {
                // The slot contents differ from type 5: getProvider yields a FriendStore here but
                // an ErrorConverter there, and provider3 yields an ErrorConverter here but a
                // NotificationSink there.
                val service = provider.get() as FriendService
                val friendStore = getProvider.get() as FriendStore
                val userStore = provider2.get() as UserStore2
                val errorConverter = provider3.get() as ErrorConverter
                LeaderboardDataSource(service, friendStore, userStore, errorConverter)
            }
        }
    }
}
