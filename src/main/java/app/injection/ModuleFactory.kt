/*
 * Builds one kind of object per factory instance: `get` branches on the fixed `switchId`, reads
 * `primaryProvider` and `secondaryProvider`, casts their results to the types that branch needs
 * and passes them to a constructor or builder. The branches cover HTTP setup (a derived OkHttp
 * client and four builder-made service clients), several stores and repositories, and the
 * SQLite-backed `DependencyContainer`, whose fields branches 14 and 19 read. The providers are
 * read only inside `get`, so each call asks them again and builds a new result. A provider that
 * returns the wrong type fails with a `ClassCastException` at the cast.
 */
package app.injection

import Fa.Factory
import Fa.Provider
import J2.AndroidSqliteDriver
import retrofit2.Converter
import We.MoshiConverterFactory
import Y1.FrameworkSQLiteOpenHelper
import android.app.Application
import app.activities.RecommendedActivities
import app.activity.AcceptJsonInterceptor
import app.activity.AcceptLanguageInterceptor
import app.activity.BeaconDataSource
import app.activity.EventRepository2
import app.activity.FriendManager
import app.activity.OfflineRegionManager
import app.activity.ResortRepositoryDefaults
import app.activity.SosRepository
import app.activity.SyncListener
import app.activity.TimeZoneFetcher
import app.activity.UserStore
import app.activity.UserStore2
import app.adapters.Adapters
import app.billing.PurchaseManager
import app.cash.sqldelight.db.AfterVersion
import app.codec.CodecWrapper
import app.coroutine.GoogleSignInHelper
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.db.ActivityAdapters
import app.db.ColumnSourceFields
import app.db.EnumConverter
import app.db.FeatureStatusAdapter
import app.db.NamesOrActionsAdapter
import app.db.ShapeBuilder
import app.db.StatsQueryBundle
import app.db.TripAdapters
import app.db.TripleQueryHolder
import app.deeplink.AppPreferences
import app.deeplink.LogManager
import app.deeplink.UserSettings
import app.health.ActivityEntry
import app.menu.ColumnAdapters
import app.net.styles.StylesRetrofitBuilder
import app.records.LiftType
import com.zalmetix.slopes.vo.DifficultyModel
import app.recording.RecordingCoordinator
import app.recording.RegistryHelper
import app.resort.model.Amenity
import app.resort.model.BuildingType
import app.resort.model.GateType
import app.resort.model.ItemRef
import app.resort.model.MapSource
import app.resort.model.NodeType
import app.resort.model.Shop
import app.search.SearchRecentStore
import app.shared.CompositeDelegate
import app.sync.FileDownloader
import terrain.DemManifestStore
import app.ui.models.DependencyContainer
import app.util7.NetworkMonitor
import app.net.ApiEndpoint
import com.zalmetix.slopes.api.BackendUrls
import okhttp3.OkHttpClient
import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.api.TimeZoneService
import com.squareup.moshi.Moshi
import app.net.call.ErrorConverter
import librarymembers.*

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class ModuleFactory(
    val primaryProvider: Provider<*>,
    val secondaryProvider: Provider<*>,
    val switchId: Int
) : Factory<Any> {

    // The first parameter only tells this constructor apart from the other one.
    constructor(
        marker: Any?,
        primaryProvider: Provider<*>,
        secondaryProvider: Provider<*>,
        switchId: Int
    ) : this(primaryProvider, secondaryProvider, switchId)

    // `switchId` is set once at construction, so a given instance always takes the same branch.
    // Ids 0 through 20 each have their own branch, and any other value, negative or above 20,
    // falls to `else` and builds `UserSettings`. The two providers carry different types in each
    // branch, so the caller must pass them in the order that branch casts them.
    override fun get(): Any = when (switchId) {
        6 -> RecommendedActivities(
            primaryProvider.get() as Application,
            secondaryProvider.get() as Moshi
        )
        5 -> UserStore(
            primaryProvider.get() as Application,
            secondaryProvider.get() as Moshi
        )
        // Two of `FriendManager`'s three arguments come from fields of the `DependencyContainer`
        // given by the primary provider, which is the type branch 16 builds; only the `UserStore2`
        // comes from the secondary provider.
        14 -> (primaryProvider.get() as DependencyContainer).let { database ->
            FriendManager(
                database.networkClient,
                database.analytics,
                secondaryProvider.get() as UserStore2
            )
        }
        0 -> {
            val okHttpClient = primaryProvider.get() as OkHttpClient
            val application = secondaryProvider.get() as Application
            // `newBuilder` starts from the injected client's settings, so its timeouts, connection
            // pool and existing interceptors carry over, and the injected client is left as it
            // was. `OkHttpClient(builder)` then makes a separate client.
            val builder = okHttpClient.newBuilder()
            val interceptors = builder.d
            // The two interceptors are appended after any the injected client already had, with
            // the JSON one first and the language one second. The language interceptor is given
            // the `Application` from the secondary provider.
            interceptors.add(AcceptJsonInterceptor())
            interceptors.add(AcceptLanguageInterceptor(application))
            OkHttpClient(builder)
        }
        4 -> {
            val okHttpClient = primaryProvider.get() as OkHttpClient
            val moshi = secondaryProvider.get() as Moshi
            // In branches 4 and 1 the builder is set up the same way: the `ApiEndpoint` base URL,
            // the client from the primary provider, and a Moshi converter over the Moshi from the
            // secondary provider. Only the `switchId` that picks them differs.
            StylesRetrofitBuilder(3).apply {
                baseUrl(ApiEndpoint.baseUrl)
                // This is set inside `apply` before `build()`, so the built object carries the
                // base URL, client and converter gathered in this block.
                client = okHttpClient
                addConverterFactory(MoshiConverterFactory(moshi))
            }.build()
        }
        2 -> {
            val okHttpClient = primaryProvider.get() as OkHttpClient
            val moshi = secondaryProvider.get() as Moshi
            StylesRetrofitBuilder(3).apply {
                // Branches 2 and 3 differ from 4 and 1 only in the base URL, which
                // `BackendUrls.server` derives from the two strings passed to it here.
                baseUrl(BackendUrls.server("store/", "https://merch.example/store/"))
                client = okHttpClient
                addConverterFactory(MoshiConverterFactory(moshi))
            }.build()
        }
        3 -> {
            val okHttpClient = primaryProvider.get() as OkHttpClient
            val moshi = secondaryProvider.get() as Moshi
            StylesRetrofitBuilder(3).apply {
                baseUrl(BackendUrls.server("", "https://login.alterramtnco.com/"))
                client = okHttpClient
                addConverterFactory(MoshiConverterFactory(moshi))
            }.build()
        }
        1 -> {
            val okHttpClient = primaryProvider.get() as OkHttpClient
            val moshi = secondaryProvider.get() as Moshi
            StylesRetrofitBuilder(3).apply {
                baseUrl(ApiEndpoint.baseUrl)
                client = okHttpClient
                addConverterFactory(MoshiConverterFactory(moshi))
            }.build()
        }
        8 -> PurchaseManager(
            primaryProvider.get() as Application,
            secondaryProvider.get() as NetworkMonitor
        )
        // `TimeZoneFetcher` follows the same pattern as branches 11, 13 and 17: a service from the
        // primary provider paired with an `ErrorConverter` from the secondary provider.
        18 -> TimeZoneFetcher(
            primaryProvider.get() as TimeZoneService,
            secondaryProvider.get() as ErrorConverter
        )
        9 -> GoogleSignInHelper(
            primaryProvider.get() as Application,
            secondaryProvider.get() as UserStore2
        )
        20 -> SearchRecentStore(
            primaryProvider.get() as AppPreferences,
            secondaryProvider.get() as Moshi
        )
        10 -> LogManager(
            primaryProvider.get() as Application,
            secondaryProvider.get() as AppPreferences
        )
        16 -> {
            // Opens the SQLite database file and wires up every column adapter of the generated schema.
            val application = primaryProvider.get() as Application
            val moshi = secondaryProvider.get() as Moshi
            DependencyContainer::class
            // The callback is given an empty `AfterVersion` array, so no per-version migration
            // hooks are registered with it.
            val migrations = arrayOf<AfterVersion>()
            val callback = DatabaseCallback(migrations)
            val openHelper = FrameworkSQLiteOpenHelper(application, "slopes.db", callback, false, false)
            // Write-ahead logging is switched on before the helper is handed to the driver, so the
            // setting is in place when the driver first opens the database through it.
            openHelper.setWriteAheadLoggingEnabled(true)
            val driver = AndroidSqliteDriver(openHelper, null, 20)
            // `valueAdapter4`, `valueAdapter5` and `valueConverter5` are single instances shared
            // by several adapter bundles below. Every other `ValueAdapter`, `ValueConverters` and
            // `NamesOrActionsAdapter` is a new object for each use. A change to a shared one
            // reaches every bundle that receives it.
            val valueAdapter4 = ValueAdapter(4)
            val valueAdapter5 = ValueAdapter(5)
            val valueConverter5 = ValueConverters(5)
            val activityCoordinator = RecordingCoordinator(
                EnumConverter(com.zalmetix.slopes.vo.ActionTimeOfDay.values(), 1), ValueAdapter(3), ValueAdapter(3), ValueConverters(6),
                EnumConverter(com.zalmetix.slopes.vo.ActionType.values(), 1), RegistryHelper(13)
            )
            // `ColumnSourceFields` is built with 0 and then has twelve adapters assigned as
            // properties. The property names are used as they stand: `hemisphereAdapter` gets an
            // `ActivitySource` converter and `timeOfDayAdapter` a `SportType` one.
            val columnFields = ColumnSourceFields(0)
            columnFields.sportTypeAdapter = EnumConverter(com.zalmetix.slopes.vo.EquipmentType.values(), 1)
            columnFields.hemisphereAdapter = EnumConverter(com.zalmetix.slopes.vo.ActivitySource.values(), 1)
            columnFields.valueAdapter = ValueAdapter(8)
            columnFields.secondValueAdapter = ValueAdapter(3)
            columnFields.thirdValueAdapter = ValueAdapter(3)
            columnFields.fourthValueAdapter = ValueAdapter(3)
            columnFields.fifthValueAdapter = ValueAdapter(3)
            columnFields.valueConverter = ValueConverters(6)
            columnFields.secondValueConverter = ValueConverters(6)
            columnFields.snowSurfaceAdapter = EnumConverter(com.zalmetix.slopes.vo.SnowCondition.values(), 0)
            columnFields.thirdValueConverter = ValueConverters(6)
            columnFields.timeOfDayAdapter = EnumConverter(com.zalmetix.slopes.vo.SportType.values(), 1)
            val liftColumnAdapters = ColumnAdapters(
                EnumConverter(com.zalmetix.slopes.vo.SeasonType.values(), 1), ValueConverters(4), ValueConverters(4), 12, false
            )
            // The `CodecWrapper` instances here and in `tripAdapters` each wrap the same injected
            // Moshi, so all their JSON columns use that one Moshi configuration.
            val regionRegistryHelper = RegistryHelper(12, EnumConverter(LiftType.values(), 1), CodecWrapper(moshi), false)
            val tripAdapters = TripAdapters(
                ValueAdapter(3), ValueAdapter(6), ValueAdapter(6), ValueAdapter(6), ValueAdapter(6),
                ValueConverters(6), ValueAdapter(7), ValueAdapter(3), ValueConverters(2), ValueAdapter(2), CodecWrapper(moshi),
                NamesOrActionsAdapter(moshi, 0), ShapeBuilder(moshi), ValueAdapter(3), CodecWrapper(moshi)
            )
            val activityAdapters = ActivityAdapters(
                ValueConverters(6), ValueConverters(7), ValueAdapter(3), ValueAdapter(3), ValueAdapter(8)
            )
            // `CompositeDelegate` is built four times with different argument sets. Each instance
            // is given to `DependencyContainer` under its own position, so the four are not
            // interchangeable even where their types line up.
            val namesCompositeDelegate = CompositeDelegate(
                ValueAdapter(3), ValueAdapter(3), ValueAdapter(3), NamesOrActionsAdapter(moshi, 1), 6
            )
            val valueCompositeDelegate = CompositeDelegate(
                ValueAdapter(3), ValueAdapter(3), ValueAdapter(3), valueConverter5, 3
            )
            val mapSourceAdapters = Adapters(15, EnumConverter(com.zalmetix.slopes.db.vo.RenriViaSource.values(), 1))
            val statsQueryBundle = StatsQueryBundle(
                NamesOrActionsAdapter(moshi, 0), EnumConverter(DifficultyModel.Difficulty.values(), 1), ValueConverters(6),
                ValueConverters(6), valueAdapter4, valueAdapter5
            )
            val featureStatusAdapter = FeatureStatusAdapter(
                NamesOrActionsAdapter(moshi, 0), valueConverter5, EnumConverter(DifficultyModel.LiftType.values(), 1),
                ValueConverters(6), valueAdapter4
            )
            val namesColumnAdapters = ColumnAdapters(NamesOrActionsAdapter(moshi, 0), ValueConverters(6), valueAdapter4, 10, false)
            // `valueCodecWrapper` and `codecWrapper` use a different `CodecWrapper` constructor
            // from the Moshi-based ones: an integer plus a single adapter, with the shared
            // `valueAdapter5` in the first case.
            val valueCodecWrapper = CodecWrapper(18, valueAdapter5)
            val amenityCoordinator = RecordingCoordinator(
                NamesOrActionsAdapter(moshi, 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Building.Type.values(), 1), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Amenity.values(), 0),
                EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Shop.values(), 0), ValueConverters(6), valueAdapter5
            )
            val sharedCompositeDelegate = CompositeDelegate(valueConverter5, ValueConverters(3), valueConverter5, valueAdapter4, 5)
            val nodeActivityAdapters = ActivityAdapters(
                NamesOrActionsAdapter(moshi, 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Amenity.values(), 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Shop.values(), 0),
                ValueConverters(6), valueAdapter5, 0
            )
            val gateCompositeDelegate = CompositeDelegate(
                NamesOrActionsAdapter(moshi, 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Gate.Type.values(), 1), ValueConverters(6), ValueConverters(6), 4
            )
            val shopActivityAdapters = ActivityAdapters(
                NamesOrActionsAdapter(moshi, 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Amenity.values(), 0), EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Shop.values(), 0),
                EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Node.Type.values(), 1), ValueConverters(6)
            )
            val namesRegistryHelper = RegistryHelper(14, NamesOrActionsAdapter(moshi, 0), valueAdapter5, false)
            val valueRegistryHelper = RegistryHelper(15, ValueConverters(6), valueAdapter4, false)
            val itemColumnAdapters = ColumnAdapters(EnumConverter(com.zalmetix.slopes.db.vo.RenriVia.Zone.Type.values(), 1), ValueConverters(6), valueAdapter5, 11, false)
            val codecWrapper = CodecWrapper(19, ValueAdapter(3))
            val adapters = Adapters(16, ValueAdapter(3))
            val tripleQueryHolder = TripleQueryHolder(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3))
            // These are two separate holders built the same way. `DependencyContainer` receives
            // them in the order `secondTripleQueryHolder`, then `tripleQueryHolder`.
            val secondTripleQueryHolder = TripleQueryHolder(ValueAdapter(3), ValueAdapter(3), ValueAdapter(3))
            DependencyContainer::class
            // The 26 arguments are positional, and several share a type (the `ActivityAdapters`,
            // `CompositeDelegate`, `RegistryHelper`, `ColumnAdapters` and `TripleQueryHolder`
            // values). Swapping two of the same type still compiles but hands the wrong adapters
            // to a table, so any reordering must follow the container's constructor.
            DependencyContainer(
                driver, activityCoordinator, columnFields, valueCompositeDelegate, regionRegistryHelper,
                mapSourceAdapters, nodeActivityAdapters, amenityCoordinator, gateCompositeDelegate, featureStatusAdapter,
                shopActivityAdapters, namesRegistryHelper, valueRegistryHelper, valueCodecWrapper, statsQueryBundle,
                namesColumnAdapters, sharedCompositeDelegate, itemColumnAdapters, namesCompositeDelegate, codecWrapper,
                tripAdapters, adapters, liftColumnAdapters, activityAdapters, secondTripleQueryHolder, tripleQueryHolder
            )
        }
        7 -> ActivityEntry(
            primaryProvider.get() as SyncListener,
            secondaryProvider.get() as AppPreferences
        )
        // `EventRepository2` and `BeaconDataSource` below are built the same way, from a service
        // and an `ErrorConverter`. Only the service type read from the primary provider differs.
        13 -> EventRepository2(
            primaryProvider.get() as EventService,
            secondaryProvider.get() as ErrorConverter
        )
        11 -> BeaconDataSource(
            primaryProvider.get() as BeaconService,
            secondaryProvider.get() as ErrorConverter
        )
        // The offline-region manager combines resort repository defaults from the primary provider
        // with the `DemManifestStore` from the secondary provider.
        15 -> OfflineRegionManager(
            primaryProvider.get() as ResortRepositoryDefaults,
            secondaryProvider.get() as DemManifestStore
        )
        19 -> {
            // The timelines of stored activities: data.TimelineDataSource over the database's queries.
            val database = secondaryProvider.get() as DependencyContainer
            data.TimelineDataSource(
                database.authRepository,
                database.sessionStore,
                database.syncStore
            )
        }
        17 -> SosRepository(
            primaryProvider.get() as SosService,
            secondaryProvider.get() as ErrorConverter
        )
        // `FileDownloader` gets its OkHttp client straight from the secondary provider, and that
        // client is not changed here.
        12 -> FileDownloader(
            primaryProvider.get() as Application,
            secondaryProvider.get() as OkHttpClient
        )
        else -> UserSettings(
            primaryProvider.get() as UserStore2,
            secondaryProvider.get() as AppPreferences
        )
    }
}
