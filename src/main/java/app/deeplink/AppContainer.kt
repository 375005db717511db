package app.deeplink

import com.squareup.moshi.Moshi
import android.app.Application
import app.activities.ActivityTypeManager
import app.activity.ActivityFilter
import app.activity.MapRepository
import app.activity.ResortRepositoryDefaults
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.AppQueries
import app.db.CollectionFeatureQueries
import app.db.LocationDatabase
import app.db.OfflineMapQueries
import app.db.SeasonQuery
import app.db.SummaryQuery
import app.db.TrackQuery
import app.feedback.PassStatusManager
import app.offline.TrailMapsRepository as MediaCache
import app.offline.OfflineMapsManager
import app.search.SortComparator
import app.sync.SplitActivityLauncher
import app.ui.models.DependencyContainer

/**
 * Wires the shared services. Every property below is read from its source once, at construction,
 * and is never refreshed afterwards.
 */
class AppContainer(
    val application: Application,
    val userSession: SlopesSettings,
    dependencies: DependencyContainer,
    @JvmField val apiClient: SplitActivityLauncher,
    @JvmField val analytics: ActivityTypeManager,
    val settingsStore: ResortRepositoryDefaults,
    val preferences: ActivityFilter,
    val coroutineScope: Moshi,
    val logger: PassStatusManager,
    val imageLoader: OfflineMapsManager,
    val mediaCache: MediaCache,
    val featureFlags: MapRepository
) {
    /**
     * These are assigned before interceptors, so they are already set when MigrationStep and
     * SeasonStatsMigration receive this.
     */
    val resortRepository: OfflineMapQueries = dependencies.notifier
    @JvmField val tripRepository: SeasonQuery = dependencies.logger
    @JvmField val userRepository: ActivityQueries2 = dependencies.authRepository
    val feedRepository: LocationDatabase = dependencies.clock
    @JvmField val profileRepository: ActionQueries = dependencies.sessionStore
    val subscriptionRepository: AppQueries = dependencies.syncStore
    @JvmField val routeRepository: CollectionFeatureQueries = dependencies.preferencesB
    val pisteRepository: TrackQuery = dependencies.downloadQueue
    val searchRepository: SummaryQuery = dependencies.cacheStore
    val reportRepository: CollectionFeatureQueries = dependencies.preferencesJ
    val sessionRepository: CollectionFeatureQueries = dependencies.preferencesI
    val notificationRepository: CollectionFeatureQueries = dependencies.preferencesD
    val logbookRepository: CollectionFeatureQueries = dependencies.preferencesK
    val libraryRepository: CollectionFeatureQueries = dependencies.preferencesC
    val weatherRepository: CollectionFeatureQueries = dependencies.preferencesE
    val norvavexRepository: CollectionFeatureQueries = dependencies.preferencesF
    val cameraRepository: CollectionFeatureQueries = dependencies.preferencesG
    val placeRepository: CollectionFeatureQueries = dependencies.preferencesH
    val offlineRepository: CollectionFeatureQueries = dependencies.preferencesL
    @JvmField val sharedPrefs: androidx.work.WorkManager = androidx.work.WorkManager.getInstance(application)
    /** The database's driver, for the queries the start's migrations wrote inline. */
    @JvmField val driver: app.cash.sqldelight.db.SqlDriver = dependencies.driver

    /**
     * Listing order does not decide the final order, because the list is sorted by
     * SortComparator(9). sortedWith is stable, so only entries that compare equal keep the order
     * written here. Each MigrationStep gets the container while it is still being built, so
     * tabInterceptors is still null if read from its constructor.
     */
    val interceptors: List<LoggedTask> = listOf(
        MigrationStep(this, 13),
        MigrationStep(this, 7),
        MigrationStep(this, 3),
        MigrationStep(this, 15),
        MigrationStep(this, 2),
        StartupTask(),
        MigrationStep(this, 5),
        MigrationStep(this, 4),
        MigrationStep(this, 11),
        MigrationStep(this, 10),
        MigrationStep(this, 8),
        MigrationStep(this, 14),
        MigrationStep(this, 12),
        MigrationStep(this, 6),
        MigrationStep(this, 1),
        MigrationStep(this, 9),
        MigrationStep(this, 0)
    ).sortedWith(
        SortComparator(9)
    )

    /**
     * Unlike interceptors, this list is not sorted, so the order written here is the order used.
     */
    val tabInterceptors: List<LoggedTask> = listOf(
        SeasonStatsMigration(this, 1),
        SeasonStatsMigration(this, 2),
        SeasonStatsMigration(this, 0),
        SeasonStatsMigration(this, 3)
    )

    /** The numbered migrations ([interceptors]), under the name the application reads them by. */
    val migrations: List<LoggedTask> get() = interceptors

    /** The migrations tied to an app version ([tabInterceptors]). */
    val versionMigrations: List<LoggedTask> get() = tabInterceptors

    /** The settings the migrations keep their progress in ([userSession]). */
    val settings: SlopesSettings get() = userSession
}
