package app.deeplink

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
import app.offline.MediaCache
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
    val apiClient: SplitActivityLauncher,
    val analytics: ActivityTypeManager,
    val settingsStore: ResortRepositoryDefaults,
    val preferences: ActivityFilter,
    val coroutineScope: ra.H_2,
    val logger: PassStatusManager,
    val imageLoader: OfflineMapsManager,
    val mediaCache: MediaCache,
    val featureFlags: MapRepository
) {
    /**
     * These are assigned before interceptors, so they are already set when DataSyncer and
     * RecordState receive this.
     */
    val resortRepository: OfflineMapQueries = dependencies.notifier
    val tripRepository: SeasonQuery = dependencies.logger
    val userRepository: ActivityQueries2 = dependencies.authRepository
    val feedRepository: LocationDatabase = dependencies.clock
    val profileRepository: ActionQueries = dependencies.sessionStore
    val subscriptionRepository: AppQueries = dependencies.syncStore
    val routeRepository: CollectionFeatureQueries = dependencies.preferencesB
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
    val sharedPrefs: u2.p_2 = u2.p_2.t0(application)

    /**
     * Listing order does not decide the final order, because the list is sorted by
     * SortComparator(9). sortedWith is stable, so only entries that compare equal keep the order
     * written here. Each DataSyncer gets the container while it is still being built, so
     * tabInterceptors is still null if read from its constructor.
     */
    val interceptors: List<JoinMode> = listOf(
        DataSyncer(this, 13),
        DataSyncer(this, 7),
        DataSyncer(this, 3),
        DataSyncer(this, 15),
        DataSyncer(this, 2),
        ActivityState(),
        DataSyncer(this, 5),
        DataSyncer(this, 4),
        DataSyncer(this, 11),
        DataSyncer(this, 10),
        DataSyncer(this, 8),
        DataSyncer(this, 14),
        DataSyncer(this, 12),
        DataSyncer(this, 6),
        DataSyncer(this, 1),
        DataSyncer(this, 9),
        DataSyncer(this, 0)
    ).sortedWith(
        SortComparator(9)
    )

    /**
     * Unlike interceptors, this list is not sorted, so the order written here is the order used.
     */
    val tabInterceptors: List<JoinMode> = listOf(
        RecordState(this, 1),
        RecordState(this, 2),
        RecordState(this, 0),
        RecordState(this, 3)
    )
}
