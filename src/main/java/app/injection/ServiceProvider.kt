/*
 * Builds one of eleven network, repository and storage objects chosen by index, each from three
 * suppliers whose expected types depend on the branch. Every get() reads the three suppliers,
 * casts them and returns a newly constructed object, with no caching. Index 0 derives an
 * OkHttpClient with extra interceptors, and index 9 assembles terrain elevation sources, their
 * caches and a manifest store. Any index outside 0 to 9 yields a RouteImporter.
 */
package app.injection

import app.activity.AcceptJsonInterceptor
import app.activity.AcceptLanguageInterceptor
import app.activity.ActivityFacade
import app.activity.AppContext
import app.activity.ResortRepositoryDefaults
import app.activity.AuthInterceptor
import app.activity.BeaconSettings
import app.activity.EventFacade
import app.activity.EventStore
import app.activity.NotificationActions
import app.activity.NotificationSink
import app.activity.RouteImporter
import app.activity.StoreHolder
import app.activity.SyncMarker
import app.activity.UserStore
import app.activity.UserStore2
import app.backfill.LocationTracker
import app.data.parse.SessionDataCodec
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.AppQueries
import app.event.EventRepository
import app.export.ExporterFactory
import app.lifecycle.LifecycleTracker
import app.location.LocationUtils
import app.location.ResortRepository
import app.net.call.ErrorConverter as NetErrorConverter
import app.offline.TrailMapsRepository
import app.photos.ActivityPhotoCache
import app.stats2.LocaleHelper
import app.sync.Downloader
import app.sync.FriendLocationRepository
import app.sync.SplitActivityLauncher
import terrain.DemManifestStore
import terrain.DemSource
import terrain.DemSource2
import terrain.MapStyle
import terrain.TerrainEncoding
import app.tiles.TerrainTokenParam
import app.ui.models.DependencyContainer
import app.util7.GeocoderHelper
import com.zalmetix.slopes.KeyHelper
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.api.ResortService
import com.squareup.moshi.Moshi
import di.provider.InstanceProvider
import di.provider.Provider
import di.provider.Supplier
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import java.io.File

class ServiceProvider : Provider {

    /**
     * Selects the branch taken in get(); it is fixed at construction.
     */
    private val index: Int
    private val firstProvider: Supplier
    private val secondProvider: Supplier
    private val thirdProvider: Supplier

    /**
     * General constructor: the caller picks the branch and must wire the suppliers in the order
     * that branch casts them.
     */
    constructor(
        unused: Any?,
        firstProvider: Supplier,
        secondProvider: Supplier,
        thirdProvider: Supplier,
        index: Int
    ) {
        this.index = index
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    /**
     * Shortcut for the client branch. It fixes index at 0, and the third supplier is an
     * InstanceProvider that branch casts to Application.
     */
    constructor(
        firstProvider: Supplier,
        secondProvider: Supplier,
        thirdProvider: InstanceProvider
    ) {
        this.index = 0
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    override fun get(): Any {
        return when (index) {
            0 -> {
                val client = firstProvider.get() as OkHttpClient
                val tokenStore = secondProvider.get() as UserStore
                val context = thirdProvider.get() as Application

                // newBuilder() starts from the injected client's configuration and shares its
                // connection pool and dispatcher, so the base client is left unchanged while the
                // copy gains three interceptors. Application interceptors run in list order, so
                // AuthInterceptor sees each request before the Accept headers are added. All three
                // run after any interceptors the base client already had.
                client.newBuilder().apply {
                    interceptors().apply {
                        add(AuthInterceptor(0, tokenStore))
                        add(AcceptJsonInterceptor())
                        add(AcceptLanguageInterceptor(context))
                    }
                }.build()
            }
            1 -> {
                val eventStore = firstProvider.get() as EventStore
                val eventRemoteStore = secondProvider.get() as EventFacade
                val userLibraryStore = thirdProvider.get() as UserStore2
                EventRepository(eventStore, eventRemoteStore, userLibraryStore)
            }
            2 -> {
                val activityQueries = firstProvider.get() as ActivityQueries2
                val actionQueries = secondProvider.get() as ActionQueries
                val appQueries = thirdProvider.get() as AppQueries
                ExporterFactory(activityQueries, actionQueries, appQueries)
            }
            3 -> {
                val resortService = firstProvider.get() as ResortService
                val resortStore = secondProvider.get() as ResortRepositoryDefaults
                val languageManager = thirdProvider.get() as LocaleHelper
                ResortRepository(resortService, resortStore, languageManager)
            }
            4 -> {
                val context = firstProvider.get() as Application
                val moshi = secondProvider.get() as Moshi
                val downloader = thirdProvider.get() as Downloader
                TrailMapsRepository(context, moshi, downloader)
            }
            5 -> {
                val context = firstProvider.get() as Application
                val activityStore = secondProvider.get() as ActivityFacade
                val lifecycleTracker = thirdProvider.get() as LifecycleTracker
                ActivityPhotoCache(context, activityStore, lifecycleTracker)
            }
            6 -> {
                val context = firstProvider.get() as Application
                val slopesDatabase = secondProvider.get() as DependencyContainer
                val geocoderHelper = thirdProvider.get() as GeocoderHelper
                // Only the activity query object is taken from the container, and the Application
                // contributes just its AssetManager.
                val activityQueries = slopesDatabase.activityQueries
                LocationTracker(activityQueries, geocoderHelper, context.getAssets())
            }
            7 -> {
                val beaconStore = firstProvider.get() as BeaconSettings
                val downloader = secondProvider.get() as Downloader
                val userLibraryStore = thirdProvider.get() as UserStore2
                // A new codec and LocationUtils are created on each call rather than injected.
                val dataConverter = SessionDataCodec(LocationUtils())
                FriendLocationRepository(beaconStore, downloader, userLibraryStore, dataConverter)
            }
            8 -> {
                val service = firstProvider.get() as NotificationService
                val notificationStore = secondProvider.get() as NotificationSink
                val errorConverter = thirdProvider.get() as NetErrorConverter
                NotificationActions(service, notificationStore, errorConverter)
            }
            9 -> {
                val context = firstProvider.get() as Application
                val httpClient = secondProvider.get() as OkHttpClient
                val moshi = thirdProvider.get() as Moshi
                val mapBoxToken = KeyHelper.mapbox()

                // associateBy keys each source by its kind. If two sources shared a kind, the
                // later one would replace the earlier one in the map.
                val dems = listOf(
                    DemSource.TERRAIN_MAPTERHORN,
                    DemSource(MapStyle.MAPBOX, TerrainEncoding.MAPBOX_TERRAIN_RGB, "TerrainRGB", "png", 256, 14,
                        TerrainTokenParam(mapBoxToken, 24)
                    )
                ).associateBy { it.kind }
                // mapValues keeps the keys of dems, so heightmaps and cache always hold the same
                // set of kinds as dems.
                val heightmaps = dems.mapValues {
                    DemSource2(it.value, httpClient)
                }
                // The caches live under noBackupFilesDir, which Android excludes from automatic
                // backup.
                val cache = dems.mapValues { it.value.createCache(context.noBackupFilesDir) }

                // The manifest file is noBackupFilesDir/OfflineDem/manifests.json. The scope uses
                // a SupervisorJob, so one failed child coroutine does not cancel the others, and
                // it runs on Dispatchers.IO. Each get() creates a separate scope.
                DemManifestStore(
                    dems, heightmaps, cache,
                    File(File(context.noBackupFilesDir, "OfflineDem"), "manifests.json"),
                    moshi,
                    CoroutineScope(SupervisorJob() + Dispatchers.IO)
                )
            }
            else -> {
                // This branch is reached for every index other than 0 through 9, including
                // negative ones.
                RouteImporter(firstProvider.get() as StoreHolder, secondProvider.get() as SplitActivityLauncher, thirdProvider.get() as UserStore2)
            }
        }
    }
}
