/*
 * Builds one of seven objects from four provider slots, with the variant integer fixed at
 * construction selecting both the result type and what each slot must hold. Every get() call reads
 * all four slots, casts them and passes them to the chosen constructor. Variants 4 and 6 instead
 * take query objects out of a resolved AppDatabase, and variant 6 also creates a location helper
 * and reads the app's files directory itself.
 */
package app.inject

import android.app.Application
import app.activity2.ActivityFacade
import app.activity2.ActivityRepository
import app.activity2.ActivityRepository2
import app.activity2.FriendStore
import app.activity2.SeasonStore
import app.activity2.TripFacade
import app.activity2.UserStore
import app.activity3.ActivityQueries
import app.activity3.SeasonQuery
import app.altitude.LocationHelper
import app.altitude.NearbyResortManager
import app.analytics.AnalyticsTracker
import app.backup.PersonaManager
import app.deeplink.AppPreferences
import app.deeplink.InAppReviewManager
import app.ixdaria.LeaderboardDataSource
import app.highlights.HighlightsManager
import app.passes.PassActivator
import app.passes.PassManager
import app.recording2.BeaconPlugin
import app.recording2.CompositeRecordingListener
import sos.SosFollowUpManager
import app.sync2.SyncWorkMarker
import app.util.StringResources
import archive.ArchiveFileSystem
import com.zalmetix.slopes.api.FriendService
import database.AppDatabase
import di.Provider
import di.ServiceFactory
import errors.ErrorConverter
import java.io.File
import location.LocationHelperAdapter

/**
 * Factory that builds one of seven dependencies, chosen by [variant]; the providers are used per variant.
 */
class DatabaseProviders(
    module: Any,
    val firstProvider: Provider,
    val secondProvider: Provider,
    val thirdProvider: Provider,
    val fourthProvider: Provider,
    val variant: Int
) : ServiceFactory {

    /**
     * Variants 0 to 5 map to HighlightsManager, InAppReviewManager, PersonaManager,
     * CompositeRecordingListener, ActivityRepository and LeaderboardDataSource; any other value,
     * such as 7 or -1, builds ActivityRepository2.
     */
    override fun get(): Any {
        when (variant) {
            // Slot meaning differs per branch, so the provider order given at construction must
            // match the branch the variant selects, or the casts throw ClassCastException.
            0 -> {
                val application = firstProvider.get() as Application
                val stringResources = secondProvider.get() as StringResources
                val activityQueries = thirdProvider.get() as ActivityQueries
                val seasonStore = fourthProvider.get() as SeasonStore
                return HighlightsManager(application, stringResources, activityQueries, seasonStore)
            }
            1 -> {
                val application = firstProvider.get() as Application
                val seasonQueries = secondProvider.get() as SeasonQuery
                val activityQueries = thirdProvider.get() as ActivityQueries
                val analyticsTracker = fourthProvider.get() as AnalyticsTracker
                return InAppReviewManager(application, seasonQueries, activityQueries, analyticsTracker)
            }
            2 -> {
                val activityFacade = firstProvider.get() as ActivityFacade
                val userStore = secondProvider.get() as UserStore
                val accessController = thirdProvider.get() as PassManager
                val slopesSettings = fourthProvider.get() as AppPreferences
                return PersonaManager(activityFacade, userStore, accessController, slopesSettings)
            }
            // The four listeners are passed in slot order, and this branch needs no Application.
            3 -> {
                val beaconPlugin = firstProvider.get() as BeaconPlugin
                val nearbyResortManager = secondProvider.get() as NearbyResortManager
                val passActivator = thirdProvider.get() as PassActivator
                val sosManager = fourthProvider.get() as SosFollowUpManager
                return CompositeRecordingListener(beaconPlugin, nearbyResortManager, passActivator, sosManager)
            }
            4 -> {
                // Only the database comes from a provider here; its activity, action, friend and
                // season queries are read off that one instance and passed separately.
                val database = firstProvider.get() as AppDatabase
                val userStore = secondProvider.get() as UserStore
                val syncManager = thirdProvider.get() as SyncWorkMarker
                val tripFacade = fourthProvider.get() as TripFacade
                return ActivityRepository(
                    database.activityQueries,
                    database.actionQueries,
                    database.friendQueries,
                    database.seasonQueries,
                    userStore,
                    syncManager,
                    tripFacade
                )
            }
            5 -> {
                val friendService = firstProvider.get() as FriendService
                val friendStore = secondProvider.get() as FriendStore
                val userStore = thirdProvider.get() as UserStore
                val errorConverter = fourthProvider.get() as ErrorConverter
                return LeaderboardDataSource(friendService, friendStore, userStore, errorConverter)
            }
            else -> {
                // Unlike variant 4, this branch passes only the activity and action queries from
                // the database and takes its season data from a SeasonStore.
                val application = firstProvider.get() as Application
                val database = secondProvider.get() as AppDatabase
                val seasonStore = thirdProvider.get() as SeasonStore
                val archiveFileSystem = fourthProvider.get() as ArchiveFileSystem
                // Constructed on every get() call rather than supplied by a provider, so each
                // ActivityRepository2 gets its own adapter.
                val locationHelper = LocationHelperAdapter(LocationHelper())
                // Read from the Application at call time, so the directory passed on is whatever
                // filesDir reports then.
                val filesDir: File = application.filesDir
                return ActivityRepository2(
                    application,
                    database.activityQueries,
                    database.actionQueries,
                    seasonStore,
                    locationHelper,
                    filesDir,
                    archiveFileSystem
                )
            }
        }
    }
}
