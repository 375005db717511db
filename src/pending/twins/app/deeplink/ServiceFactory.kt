/*
 * Acts as a single dependency provider whose get() picks one of twenty construction recipes by
 * caseIndex and builds a fresh object from the values of two injected lazy providers. Nothing is
 * cached: each call to get() reads both providers again and constructs a new instance. Several
 * recipes configure a builder step by step, and cases 2 to 5 share one recipe that differs only in
 * the base address. Case 16 assembles a LogbookSummaryViewModel from a driver plus many column
 * adapters, and cases 15 and the fallback read repositories off such an object. The caseIndex must
 * match what the two providers hold, since every value is cast without a check.
 */
package app.deeplink

import librarymembers.*
import android.app.Application
import app.activity2.ActivitySummaryBuilder
import app.activity2.ApiHeadersInterceptor
import app.activity2.AppInfoInterceptor
import app.activity2.BeaconRepository
import app.activity2.EventDetailRepository
import app.activity2.FriendSyncRepository
import app.activity2.SeasonStore
import app.activity2.SosApiClient
import app.activity2.TimeZoneOffsetProvider
import app.activity2.UserStore
import app.activity2.UserStore2
import app.activity3.ConverterAdapter
import app.activity3.JsonColumnAdapter
import app.activity3.JsonValueAdapter
import app.activity3.LiftTableAdapter
import app.activity3.PisteTableAdapter
import app.activity3.ValueConverter
import app.adapters.Adapters
import app.altitude.ColumnAdapters
import app.billing3.BillingManager
import app.codec.ArrayColumnCodec
import app.codec.ColumnCodec
import app.columns.ColumnSet
import app.config.CsvParser
import app.config.FlagReader
import credentials2.GoogleSignInHelper
import di.LazyProvider
import di.Provider
import app.health.AgeManager
import app.keys.KeyData
import app.logbook2.LogbookSummaryViewModel
import app.model.ActivityType2
import app.model.EquipmentType
import app.model.Hemisphere
import app.model.LiftType
import app.model.SkiRegion
import app.model.SnowCondition
import app.model.Sport
import app.model.TimeOfDay
import app.model.TrackSource
import app.recording.coroutines.RecommendedActivities
import app.resort.map.LiftStatus
import app.resort.map.MapLayer
import app.resort.map.PoiType
import app.resort.map.TrailCategory
import app.resort.map.TrailFeature
import app.resort.map.TrailStatus
import app.resort.map.TrailTag
import app.serial.ByteCodec
import app.sync2.FileDownloader
import app.tables.CompositeAdapter
import app.util.NetworkStateObserver
import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryDeps

/**
 * caseIndex chooses which recipe get() runs, and firstProvider and secondProvider must yield the
 * types that recipe casts to, or get() throws ClassCastException.
 */
class ServiceFactory(
  @JvmField val firstProvider: LazyProvider,
  @JvmField val secondProvider: LazyProvider,
  @JvmField val caseIndex: Int,
) : Provider<Any?> {

  /**
   * The module argument is accepted and then dropped; only the two providers and caseIndex are
   * kept.
   */
  constructor(module: Any?, firstProvider: LazyProvider, secondProvider: LazyProvider, caseIndex: Int) :
    this(firstProvider, secondProvider, caseIndex)

  /**
   * In every branch, firstProvider.get() is called before secondProvider.get(). Any caseIndex
   * outside 0 to 18, including a negative one, falls through to the final else branch.
   */
  override fun get(): Any? = when (caseIndex) {
    0 -> SessionSettings(firstProvider.get() as UserStore, secondProvider.get() as SlopesSettings)
    1 -> {
      val okHttpClient = firstProvider.get() as kd.H_2
      val application = secondProvider.get() as Application
      // Copies the shared client and appends the app's own interceptors
      val builder = okHttpClient.a()
      // The two interceptors are appended to builder.d after whatever it already holds, headers
      // first and app info second, so they keep that relative order.
      val headersInterceptor = ApiHeadersInterceptor()
      val interceptors = builder.d
      interceptors.add(headersInterceptor)
      interceptors.add(AppInfoInterceptor(application))
      // The result of this branch is a new kd.H_2 made from the modified builder, not the instance
      // taken from firstProvider.
      kd.H_2(builder)
    }
    2 -> {
      val okHttpClient = firstProvider.get() as kd.H_2
      val moshi = secondProvider.get() as X9.I_2
      // Cases 2, 3, 4 and 5 repeat these exact steps. Only the string passed to f differs, and
      // cases 2 and 5 pass the same string, so they yield equal but separate objects.
      val builder = t8.p_2(21)
      builder.f("https://my.service.example/api/v2/")
      // The client from firstProvider is set directly on builder.x, and the converter passed to c
      // wraps the value from secondProvider.
      builder.x = okHttpClient
      builder.c(ee.a_2(moshi))
      // The value returned by g() is the result of the branch.
      builder.g()
    }
    3 -> {
      val okHttpClient = firstProvider.get() as kd.H_2
      val moshi = secondProvider.get() as X9.I_2
      val builder = t8.p_2(21)
      builder.f("https://merch.example/store/")
      builder.x = okHttpClient
      builder.c(ee.a_2(moshi))
      builder.g()
    }
    4 -> {
      val okHttpClient = firstProvider.get() as kd.H_2
      val moshi = secondProvider.get() as X9.I_2
      val builder = t8.p_2(21)
      builder.f("https://login.partner.example/")
      builder.x = okHttpClient
      builder.c(ee.a_2(moshi))
      builder.g()
    }
    5 -> {
      val okHttpClient = firstProvider.get() as kd.H_2
      val moshi = secondProvider.get() as X9.I_2
      val builder = t8.p_2(21)
      builder.f("https://my.service.example/api/v2/")
      builder.x = okHttpClient
      builder.c(ee.a_2(moshi))
      builder.g()
    }
    // Cases 6 through 14 pass the two provider values, cast in order, straight into one
    // constructor each.
    6 -> UserStore2((firstProvider.get() as Application), (secondProvider.get() as X9.I_2))
    7 -> RecommendedActivities((firstProvider.get() as Application), (secondProvider.get() as X9.I_2))
    8 -> AgeManager((firstProvider.get() as SeasonStore), (secondProvider.get() as SlopesSettings))
    9 -> BillingManager((firstProvider.get() as Application), (secondProvider.get() as NetworkStateObserver))
    10 -> GoogleSignInHelper((firstProvider.get() as Application), (secondProvider.get() as UserStore))
    11 -> ClusteredPin((firstProvider.get() as Application), (secondProvider.get() as SlopesSettings))
    12 -> BeaconRepository((firstProvider.get() as BeaconService), (secondProvider.get() as de.n))
    13 -> FileDownloader((firstProvider.get() as Application), (secondProvider.get() as kd.H_2))
    14 -> EventDetailRepository((firstProvider.get() as EventService), (secondProvider.get() as de.n))
    // Only the tagRepository of the first value is used. That value must be a
    // LogbookSummaryViewModel, such as the one case 16 returns.
    15 -> FriendSyncRepository(((firstProvider.get() as LogbookSummaryViewModel).tagRepository), (secondProvider.get() as UserStore))
    16 -> {
      val application = firstProvider.get() as Application
      val moshi = secondProvider.get() as X9.I_2
      // Loads the database's KClass
      LogbookSummaryViewModel::class
      // An empty array is passed here, so the callback is built with no entries.
      val afterVersions = arrayOf<y2.a_2>()
      val callback = L1.v_2(afterVersions)
      // The helper is opened on the named file in the application context. It is configured before
      // the driver wraps it.
      val openHelper = X1.i_2(application, "slopes.db", callback, false, false)
      // Write-ahead logging is switched on while the helper is still separate, ahead of z2.f
      // taking it over.
      openHelper.setWriteAheadLoggingEnabled(true)
      val driver = z2.f(openHelper, null, 20)
      // defaultValueConverter, alternateValueConverter and sharedConverterAdapter are single
      // instances reused across several adapters below. For example, defaultValueConverter goes
      // into pisteTableAdapter, liftTableAdapter, jsonCompositeAdapter, converterByteCodec and
      // converterAdapters. Most other slots get a newly constructed adapter each.
      val defaultValueConverter = ValueConverter(0)
      val alternateValueConverter = ValueConverter(1)
      val sharedConverterAdapter = ConverterAdapter(2)
      // keyData bundles codecs over ActivityType2 and EquipmentType values with fresh flag readers
      // and converters. This is a separate object from trailKeyData further down.
      val keyData = KeyData(ColumnCodec(ActivityType2.values()), FlagReader(29), FlagReader(29), ConverterAdapter(3),
        ColumnCodec(EquipmentType.values()), ByteCodec(22))
      val hemisphereCodec = ColumnCodec(Hemisphere.values())
      val liftTypeCodec = ColumnCodec(LiftType.values())
      val snowConditionCodec = ColumnCodec(SnowCondition.values())
      val columnValueConverter = ValueConverter(4)
      val firstFlagReader = FlagReader(29)
      val secondFlagReader = FlagReader(29)
      val thirdFlagReader = FlagReader(29)
      val fourthFlagReader = FlagReader(29)
      val firstConverterAdapter = ConverterAdapter(3)
      val secondConverterAdapter = ConverterAdapter(3)
      val thirdConverterAdapter = ConverterAdapter(3)
      val sportCodec = ArrayColumnCodec(Sport.values())
      // ColumnSet is filled through property assignment after construction. Each of the twelve
      // assignments below sets a distinct property, so a property left out here keeps whatever
      // ColumnSet(0) gave it.
      val columnSet = ColumnSet(0)
      columnSet.hemisphereAdapter = hemisphereCodec
      columnSet.snowConditionAdapter = snowConditionCodec
      columnSet.valueConverter = columnValueConverter
      columnSet.firstFlagAdapter = firstFlagReader
      columnSet.secondFlagAdapter = secondFlagReader
      columnSet.thirdFlagAdapter = thirdFlagReader
      columnSet.fourthFlagAdapter = fourthFlagReader
      columnSet.firstConverterAdapter = firstConverterAdapter
      columnSet.secondConverterAdapter = secondConverterAdapter
      columnSet.sportAdapter = sportCodec
      columnSet.thirdConverterAdapter = thirdConverterAdapter
      columnSet.liftTypeAdapter = liftTypeCodec
      // The trailing int and false differ between CompositeAdapter instances. timeOfDayAdapter
      // uses 26, jsonCompositeAdapter uses 24 and poiTypeAdapter uses 25.
      val timeOfDayAdapter = CompositeAdapter(ColumnCodec(TimeOfDay.values()), ConverterAdapter(1), ConverterAdapter(1), 26, false)
      val trackSourceCodec = ByteCodec(21, ColumnCodec(TrackSource.values()), ArrayColumnCodec(moshi))
      // summaryDeps takes fourteen positional arguments, and three of them, the ArrayColumnCodec
      // and the two JSON adapters, wrap the moshi value from secondProvider.
      val summaryDeps = LogbookSummaryDeps(FlagReader(29),
        ValueConverter(2), ValueConverter(2), ValueConverter(2), ValueConverter(2), ConverterAdapter(3), ValueConverter(3), FlagReader(29),
        CsvParser(29), FlagReader(28), ArrayColumnCodec(moshi), JsonColumnAdapter(moshi, 0), JsonValueAdapter(moshi),
        FlagReader(29))
      val firstColumnFlagReader = FlagReader(29)
      val secondColumnFlagReader = FlagReader(29)
      val columnConverterAdapter = ConverterAdapter(3)
      val otherColumnConverterAdapter = ConverterAdapter(4)
      val otherValueConverter = ValueConverter(4)
      val columnAdapters = ColumnAdapters(columnConverterAdapter, otherColumnConverterAdapter, firstColumnFlagReader, secondColumnFlagReader, otherValueConverter)
      val jsonAdapters = Adapters(FlagReader(29), FlagReader(29), FlagReader(29), JsonColumnAdapter(moshi, 1), 5)
      // flagAdapters reuses sharedConverterAdapter. converterAdapters below passes that same
      // instance in two positions.
      val flagAdapters = Adapters(FlagReader(29), FlagReader(29), FlagReader(29), sharedConverterAdapter, 2)
      val mapLayerCodec = ColumnCodec(ColumnCodec(MapLayer.values()), 19)
      val pisteTableAdapter = PisteTableAdapter(JsonColumnAdapter(moshi, 0), ColumnCodec(SkiRegion.PisteDifficulty.values()), ConverterAdapter(3), ConverterAdapter(3), defaultValueConverter,
        alternateValueConverter)
      val liftTableAdapter = LiftTableAdapter(JsonColumnAdapter(moshi, 0), sharedConverterAdapter, ColumnCodec(SkiRegion.LiftType.values()), ConverterAdapter(3), defaultValueConverter)
      val jsonCompositeAdapter = CompositeAdapter(JsonColumnAdapter(moshi, 0), ConverterAdapter(3), defaultValueConverter, 24, false)
      val valueArrayCodec = ArrayColumnCodec(alternateValueConverter, 16)
      val trailKeyData = KeyData(JsonColumnAdapter(moshi, 0), ColumnCodec(TrailCategory.values()), ArrayColumnCodec(TrailFeature.values()),
        ArrayColumnCodec(TrailTag.values()), ConverterAdapter(3), alternateValueConverter)
      // ConverterAdapter(0) is the only fresh adapter here. The other slots hold the shared
      // instances created near the top of this branch.
      val converterAdapters = Adapters(sharedConverterAdapter, ConverterAdapter(0), sharedConverterAdapter, defaultValueConverter, 4)
      val trailColumnAdapters = ColumnAdapters(JsonColumnAdapter(moshi, 0), ArrayColumnCodec(TrailFeature.values()), ArrayColumnCodec(TrailTag.values()),
        ConverterAdapter(3), alternateValueConverter)
      val liftStatusAdapters = Adapters(JsonColumnAdapter(moshi, 0), ColumnCodec(LiftStatus.values()), ConverterAdapter(3), ConverterAdapter(3), 3)
      val trailStatusAdapters = ColumnAdapters(JsonColumnAdapter(moshi, 0), ArrayColumnCodec(TrailFeature.values()), ArrayColumnCodec(TrailTag.values()),
        ColumnCodec(TrailStatus.values()), ConverterAdapter(3))
      val jsonByteCodec = ByteCodec(23, JsonColumnAdapter(moshi, 0), alternateValueConverter)
      val converterByteCodec = ByteCodec(24, ConverterAdapter(3), defaultValueConverter)
      val poiTypeAdapter = CompositeAdapter(ColumnCodec(PoiType.values()), ConverterAdapter(3), alternateValueConverter, 25, false)
      val flagArrayCodec = ArrayColumnCodec(FlagReader(29), 17)
      val flagCodec = ColumnCodec(FlagReader(29), 20)
      LogbookSummaryViewModel::class
      // All twenty-four arguments are positional, and their order must match the constructor's
      // parameter order. The returned LogbookSummaryViewModel is the result of case 16.
      LogbookSummaryViewModel(driver, keyData, columnSet, flagAdapters, trackSourceCodec, mapLayerCodec, trailColumnAdapters, trailKeyData, liftStatusAdapters, liftTableAdapter, trailStatusAdapters, jsonByteCodec, converterByteCodec, valueArrayCodec, pisteTableAdapter, jsonCompositeAdapter, converterAdapters,
        poiTypeAdapter, jsonAdapters, flagArrayCodec, summaryDeps, flagCodec, timeOfDayAdapter, columnAdapters)
    }
    // Cases 17 and 18 pair a service from firstProvider with the same de.n type from
    // secondProvider, as cases 12 and 14 do.
    17 -> SosApiClient((firstProvider.get() as SosService), (secondProvider.get() as de.n))
    18 -> TimeZoneOffsetProvider((firstProvider.get() as TimeZoneService), (secondProvider.get() as de.n))
    else -> {
      // The fallback needs secondProvider to hold a LogbookSummaryViewModel. It passes three of
      // that object's repositories, season, session and gear, to ActivitySummaryBuilder alongside
      // the application.
      val application = firstProvider.get() as Application
      val database = secondProvider.get() as LogbookSummaryViewModel
      ActivitySummaryBuilder(application, database.seasonRepository, database.sessionRepository, database.gearRepository)
    }
  }
}
