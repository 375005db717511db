/*
 * Gathers the app's shared services in one object. Most come in through the constructor, the query
 * stores are copied out of a LogbookSummaryViewModel, a UuidCache is fetched for the application,
 * and two lists of migration tasks are built, most of which receive this object. Kotlin runs
 * property initializers from top to bottom, so every store and billingClient is already assigned
 * when the tasks are created. By contrast, startupTasks is still unassigned while initializers is
 * being built. The initializers list is ordered by each task's priority, and the startup list by
 * its written position.
 */
package app.deeplink

import android.app.Application
import app.activity2.ActivityStore
import app.activity2.IdProvider
import app.activity2.ResortSearchApi
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.ListQuery
import app.activity3.NotificationQueries
import app.activity3.ObjectQuery
import app.activity3.OfflineMapQueries
import app.activity3.ResortQuery2
import app.activity3.SeasonQuery
import app.activity3.TrackQuery
import app.logbook2.LogbookSummaryViewModel
import app.offline.DeviceInfo
import app.offline.OfflineMapsController
import app.passes.PassManager
import app.recording.coroutines.ActivityTypeManager
import app.sync2.SyncWorkMarker
import work.UuidCache

/**
 * repository is a plain constructor parameter rather than a property, so it can be read only
 * during construction; anything needed from it later must be copied into a property, as the stores
 * below are.
 */
class AppDependencies(
    val application: Application,
    val sessionStore: AppPreferences,
    repository: LogbookSummaryViewModel,
    val settingsRepo: SyncWorkMarker,
    val analyticsTracker: ActivityTypeManager,
    val apiClient: ResortSearchApi,
    val syncManager: ActivityStore,
    val coroutineScope: X9.I_2,
    val preferences: PassManager,
    val connectivity: OfflineMapsController,
    val deviceInfo: DeviceInfo,
    val cacheRefresher: IdProvider,
) {

    /**
     * These stores are taken from the repository once at construction; several share the
     * ObjectQuery type, so the compiler will not catch a mixed-up assignment.
     */
    val profileStore: OfflineMapQueries = repository.syncRepository

    val tripStore: SeasonQuery = repository.analyticsRepository

    val resortStore: ActivityQueries = repository.seasonRepository

    val activityStore: ResortQuery2 = repository.exportRepository

    val gearStore: ActionQueries = repository.sessionRepository

    val userStore: NotificationQueries = repository.gearRepository

    val goalStore: ObjectQuery = repository.locationRepository

    val unitsStore: TrackQuery = repository.sportRepository

    val weatherStore: ListQuery = repository.trackRepository

    val statsStore: ObjectQuery = repository.settingsRepository

    val forecastStore: ObjectQuery = repository.badgeRepository

    val noteStore: ObjectQuery = repository.friendRepository

    val photoStore: ObjectQuery = repository.unitRepository

    val lessonStore: ObjectQuery = repository.weatherRepository

    val sensorStore: ObjectQuery = repository.resortRepository

    val alertStore: ObjectQuery = repository.noteRepository

    val reportStore: ObjectQuery = repository.photoRepository

    val planStore: ObjectQuery = repository.goalRepository

    val syncStore: ObjectQuery = repository.eventRepository

    /**
     * getInstance runs once, while this object is being built, using the application passed to the
     * constructor, and the returned instance is kept for the object's lifetime.
     */
    val billingClient: UuidCache = UuidCache.getInstance(application)

    /**
     * Listed order does not matter: the list is sorted by priority, and sortedBy is stable, so
     * tasks with equal priority keep their listed order.
     */
    val initializers: List<BaseMigrationTask> =
        listOf<BaseMigrationTask>(
            DataMigration(this, 11),
            DataMigration(this, 5),
            DataMigration(this, 1),
            DataMigration(this, 13),
            DataMigration(this, 0),
            CacheFlushMigration(),
            DataMigration(this, 3),
            DataMigration(this, 2),
            DataMigration(this, 9),
            DataMigration(this, 8),
            DataMigration(this, 7),
            DataMigration(this, 6),
            DataMigration(this, 12),
            DataMigration(this, 10),
            DataMigration(this, 4),
        ).sortedBy { it.priority }

    /**
     * Unlike initializers, startup tasks are not sorted and run in the listed order 1, 2, 0, 3.
     */
    val startupTasks: List<BaseMigrationTask> =
        listOf(
            DependencyMigrationTask(this, 1),
            DependencyMigrationTask(this, 2),
            DependencyMigrationTask(this, 0),
            DependencyMigrationTask(this, 3),
        )
}
