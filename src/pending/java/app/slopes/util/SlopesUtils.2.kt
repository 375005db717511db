/*
 * Helpers for several unrelated subsystems, each self-contained: converting measurement values
 * into plain lists, maps and numbers; picking subscription offers and pricing phases; loading
 * region JSON from assets; vector math on packed float pairs; building the Room database and the
 * WorkManager core that runs on it; capturing a TLS handshake; wrapping XML fragments for reading;
 * and loading themed drawables. Shared state is limited to two top-level fields:
 * sealedRecordCache, filled on first use by getSealedRecordMethods, and themedDrawablesSupported,
 * which getDrawableCompat clears after a missing-class failure so later calls skip the themed
 * path. The offset helpers unpack with extractX and extractY and repack through PointPacking.pack.
 */
package app.slopes.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.health.platform.client.proto.a1
import androidx.work.R
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import annotations.AnnotationSet
import annotations.CompositeAnnotationSet
import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.activity.CoroutineFlowWrapper
import app.activity.getActivityFile
import app.activity.getEndZoned
import app.db.Action
import app.db.Activity2
import app.db.InsertLiftBlock
import app.db.LiftWriter
import app.db.UserCollection
import app.db.UserMapFeature
import app.deeplink.SlopesSettings
import app.dispatch4.GuideViewModel
import app.guide.CoroutineBlock
import app.guide.SortComparator
import app.guide.ViewLookupFunction
import app.library.LocationKind
import app.map3.Region
import app.map3.RegionIndex
import app.map3.RegionKind
import app.records.ActionType
import app.records.HeartRateDatum
import app.health.GarminFileData
import app.health.HeartRateSummary
import app.records.HeartRateDetails
import app.records.ImportSource
import app.records.LiftType
import app.records.MemberRole
import app.records.SportType
import app.service.PriceInfo
import app.service.Product
import app.service.SubscriptionProduct
import archives.ZipEntries
import archives.ZipReadException
import buffers.DataBuffer
import builtins.BuiltInTypes
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.MapFeatureBody
import com.google.gson.stream.JsonReader
import compat.DrawableLookup
import constraints.ConstraintTrackers
import contextflow.ContextFlow
import descriptorimpl.ValueParameterModel
import descriptors.CallableModel
import descriptors.ClassKindModel
import descriptors.ClassModel
import descriptors.DescriptorModel
import descriptorutil.DescriptorUtil
import executors.BackgroundExecutors
import flowsource.FlowSource
import frameworkdb.FrameworkHelperFactory
import geometry.PointPacking
import greedy.InProcessScheduler
import heartrate.HeartRateCsv
import heartzones.HeartRateSession
import helpers.HelperFactoryLambda
import httpclient.CertificateListSupplier
import httpclient.CipherSuiteInfo
import httpclient.TlsHandshake
import httpclient.TlsProtocol
import httpinternal.certificateListOf
import java.io.CharArrayReader
import java.io.Closeable
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.lang.reflect.Method
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import javascopes.JavaStaticScope
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import jobscheduler.JobSchedulerBackend
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import lambdas.IndexedLambda
import launcher.WorkLauncher
import lazyprops.LazySoftValue
import nav.NavigationController
import nl.adaptivity.xmlutil.EventType
import openhelpers.CopyingOpenHelper
import openhelpers.TrackedOpenHelper
import resolve.DescriptorKinds
import roomcore.ClockCallback
import roomcore.ConnectionManager
import roomcore.DatabaseBuilder
import roomcore.DatabaseCore
import roomcore.DatabaseSetup
import roomcore.DelegatingOpenHelper
import roomcore.JournalModeOption
import roomdelegates.OpenDelegate
import db.sqlite.SqlStatement
import sqlitehelpers.OpenHelperFactory
import sqlitehelpers.SqliteOpenHelper
import tags.TagBuilder
import themes.ThemedContext
import app.health.TimeRange
import timeutil.TimeMath
import transactions.Transactions
import types.TypeModel
import units.Temperature
import units.TemperatureUnit
import work.WorkConfiguration
import work.WorkLogger
import workdb.ContextBoundFactory
import worktasks.WorkTaskExecutor
import workutils.ComponentToggle
import workutils.OrderedExecutor
import xmlcontext.NamespaceFrame
import xmlescape.XmlEscaper
import xmlfragments.CharFragment
import xmlfragments.ConcatReader
import xmlfragments.FragmentReader
import xmlfragments.XmlFragment
import xmlnamespaces.IndexedNamespace
import xmlnamespaces.XmlNamespace
import xmlreaders.TokenReader

/** Cached reflective handles for Class.isSealed/getPermittedSubclasses/isRecord/getRecordComponents. */
@JvmField
var sealedRecordCache: GuideViewModel? = null

fun unwrapValue(value: com.google.android.gms.internal.measurement.n): Any? {
    // The two static values compared here map to null and to an empty string; every other value is
    // converted according to its runtime class below.
    if (com.google.android.gms.internal.measurement.n.h == value) {
        return null
    }
    if (com.google.android.gms.internal.measurement.n.g_2 == value) {
        return ""
    }
    if (value is com.google.android.gms.internal.measurement.k_2) {
        return unwrapMap(value)
    }
    if (value is com.google.android.gms.internal.measurement.d_2) {
        // List elements are unwrapped recursively and those that come back null are dropped, so
        // the result can be shorter than the source.
        val list = ArrayList<Any>()
        var index = 0
        while (index < value.q()) {
            if (index >= value.q()) {
                val capacity = index.toString().length + 21
                val message = androidx.fragment.app.t_2.l(index, "Out of bounds index: ", StringBuilder(capacity))
                throw NoSuchElementException(message)
            }
            val next = index + 1
            val element = unwrapValue(value.r(index))
            if (element != null) {
                list.add(element)
            }
            index = next
        }
        return list
    }
    if (!value.f().isNaN()) {
        return value.f()
    }
    return value.c()
}

fun Product.findOfferWithoutDiscount(): SubscriptionProduct? {
    // Prefers an intro free-trial offer and otherwise takes the first offer with no offerId; a
    // null offers list yields null.
    return findIntroFreeTrialOffer() ?: offers?.firstOrNull { offer -> offer.offerId == null }
}

fun unwrapMap(value: com.google.android.gms.internal.measurement.k_2): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    val entries = value.t
    // Iterates over a copy of the keys; entries whose value unwraps to null are left out of the
    // map.
    for (key in ArrayList(entries.keys)) {
        val element = unwrapValue(value.i(key))
        if (element != null) {
            map[key] = element
        }
    }
    return map
}

fun Product.findIntroFreeTrialOffer(): SubscriptionProduct? {
    // An offer qualifies only if it carries the "intro-free-trial" tag and also has a phase priced
    // at zero micros.
    return offers?.firstOrNull { offer ->
        offer.offerTags.contains("intro-free-trial") && offer.findFreeTrialPhase() != null
    }
}

fun runtimeIncrement(c: GuideViewModel) {
    // The counter goes up by one through toInt32 and is stored back; when it already holds
    // 1,000,000 the next call computes 1,000,001 and throws instead of storing it.
    val runtimeCounterData: Double = c.lookup("runtime.counter").f()
    val runtimeCounter = toInt32(runtimeCounterData + 1.0)
    if (runtimeCounter > 1_000_000) {
        throw IllegalStateException("Instructions allowed exceeded")
    } else {
        c.assign("runtime.counter", com.google.android.gms.internal.measurement.g(runtimeCounter.toDouble()))
    }
}

fun getSealedRecordMethods(): GuideViewModel {
    // Builds the reflective handles once and keeps them in sealedRecordCache; if any of the four
    // methods is missing on this runtime, getMethod throws and all four handles are stored as
    // null.
    val cached = sealedRecordCache
    if (cached == null) {
        val methods: GuideViewModel = try {
            GuideViewModel(
                Class::class.java.getMethod("isSealed"),
                Class::class.java.getMethod("getPermittedSubclasses"),
                Class::class.java.getMethod("isRecord"),
                Class::class.java.getMethod("getRecordComponents"),
                6
            )
        } catch (e: NoSuchMethodException) {
            GuideViewModel(null, null, null, null, 6)
        }
        sealedRecordCache = methods
        return methods
    }
    return cached
}

fun createLazySoftProperty(
    initialValue: DescriptorModel?,
    initializer: (() -> Any?)?
): LazySoftValue {
    // A null initializer throws IllegalArgumentException naming the lazySoft parameter, while
    // initialValue may be null.
    if (initializer == null) {
        throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
    }
    return LazySoftValue(initialValue, initializer)
}

fun loadRegionIndex(assets: AssetManager): RegionIndex {
    // openAsset is invoked with a file name, and readRegions uses its result as a Reader.
    val openAsset = IndexedLambda(3, assets)
    val countries = readRegions(openAsset, "countries.json", RegionKind.COUNTRY)
    val filtered = ArrayList<Region>()
    for (region in countries) {
        // Countries whose code is in RegionIndex.excludedCodes are dropped; US states and Canadian
        // provinces are appended after the remaining countries, in that order.
        if (!RegionIndex.excludedCodes.contains(region.code)) {
            filtered.add(region)
        }
    }
    val regions = filtered +
        readRegions(openAsset, "usa.json", RegionKind.US_STATE) +
        readRegions(openAsset, "canada.json", RegionKind.CA_PROVINCE)
    return RegionIndex(regions)
}

fun readRegions(openAsset: IndexedLambda, name: String, kind: RegionKind): ArrayList<Region> {
    // use closes the asset stream after parsing, even when parsing throws.
    return (openAsset.invoke(name) as Closeable).use { closeable ->
        parseRegions(closeable as Reader, kind)
    }
}

fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
    var themedContext = context
    // With a theme, the context is wrapped so resources resolve against that theme and its
    // configuration; without one the original context is used as is.
    if (theme != null) {
        val wrapper = ThemedContext(context)
        wrapper.overrideTheme = theme
        wrapper.applyConfiguration(theme.resources.configuration)
        themedContext = wrapper
    }
    return DrawableLookup.get(themedContext, resId)
}

fun isSealed(clazz: Class<*>): Boolean? {
    // Returns null when the runtime lacks the reflective method; otherwise invokes it on clazz and
    // casts the result to Boolean.
    val method = getSealedRecordMethods().primary as Method? ?: return null
    val result = method.invoke(clazz)
    return result as Boolean
}

/**
 * The three contextFlowKind helpers differ only in the last argument passed to ContextFlow.
 */
fun contextFlowKindZero(flow: CoroutineFlowWrapper, context: CoroutineContext): ContextFlow {
    return ContextFlow(flow, context, 0)
}

fun contextFlowKindOne(flow: CoroutineFlowWrapper, context: CoroutineContext): ContextFlow {
    return ContextFlow(flow, context, 1)
}

fun contextFlowKindTwo(flow: CoroutineFlowWrapper, context: CoroutineContext): ContextFlow {
    return ContextFlow(flow, context, 2)
}

fun subtractOffsets(first: Long, second: Long): Long {
    // Componentwise difference: (5, 7) minus (2, 3) packs (3, 4).
    return PointPacking.pack(extractX(first) - extractX(second), extractY(first) - extractY(second))
}

fun parseRegions(source: Reader, kind: RegionKind): ArrayList<Region> {
    val list = ArrayList<Region>()
    // Only the top-level "features" array is read and every other key's value is skipped; each
    // feature is parsed by the IndexedLambda built around kind, and a repeated "features" key
    // appends its regions after the earlier ones.
    JsonReader(source).use { reader ->
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "features") {
                val parseFeature = IndexedLambda(4, kind)
                val features = ArrayList<Region>()
                reader.beginArray()
                while (reader.hasNext()) {
                    features.add(parseFeature.invoke(reader) as Region)
                }
                reader.endArray()
                list.addAll(features)
                continue
            }
            reader.skipValue()
        }
        reader.endObject()
    }
    return list
}

fun addOffsets(first: Long, second: Long): Long {
    // Componentwise sum: (1, 2) plus (3, 4) packs (4, 6).
    val x = extractX(first)
    val sumX = extractX(second) + x
    val y = extractY(first)
    return PointPacking.pack(sumX, extractY(second) + y)
}


/**
 * Scales both components by the same factor: (1.5, −2) times 2 packs (3, −4).
 */
fun scaleOffset(packed: Long, scale: Float): Long {
    return PointPacking.pack(extractX(packed) * scale, extractY(packed) * scale)
}

fun UserMapFeature.toMapFeatureBody(owner: String): MapFeatureBody {
    // Notes default to an empty string, and createdAt is sent as whole epoch seconds, dropping any
    // fraction of a second.
    return MapFeatureBody(
        id,
        type,
        source,
        name,
        notes ?: "",
        color,
        icon,
        hidden,
        createdAt.epochSecond,
        version,
        owner,
        center_lat,
        center_long,
        min_lat,
        max_lat,
        min_long,
        max_long
    )
}

fun wrapInFlow(source: FlowSource): CoroutineFlowWrapper {
    val block = CoroutineBlock(source, null, 9)
    return CoroutineFlowWrapper(block)
}

fun combineAnnotations(first: AnnotationSet, second: AnnotationSet): AnnotationSet {
    // An input is returned unchanged when the other is empty, so a composite is built only when
    // both sets have entries.
    if (first.isEmpty()) {
        return second
    }
    if (second.isEmpty()) {
        return first
    }
    return CompositeAnnotationSet(arrayOf(first, second))
}

fun TimeRange.toProto(): a1 {
    // Each of startTime, endTime and localStartTime is set only when non-null, so absent ones stay
    // unset; instants go in as epoch milliseconds and the local start as its toString text.
    val builder = a1.s()
    val start = startTime
    if (start != null) {
        val toEpochMilli = start.toEpochMilli()
        builder.c()
        a1.p(builder.u as a1, toEpochMilli)
    }
    val end = endTime
    if (end != null) {
        val toEpochMilli = end.toEpochMilli()
        builder.c()
        a1.q(builder.u as a1, toEpochMilli)
    }
    val localStart = localStartTime
    if (localStart != null) {
        val text = localStart.toString()
        builder.c()
        a1.r(builder.u as a1, text)
    }
    return builder.a() as a1
}

fun copyValueParameters(
    list: ArrayList<TypeModel>,
    oldValueParameters: List<ValueParameterModel>,
    newOwner: CallableModel
): ArrayList<ValueParameterModel> {
    // zip pairs types with old parameters by position and stops at the shorter list, so extra
    // entries on either side are dropped.
    val pairs = list.zip(oldValueParameters)
    val newDescriptors = ArrayList<ValueParameterModel>(pairs.size)
    for ((type, oldParameter) in pairs) {
        val index = oldParameter.index
        val annotations = oldParameter.annotations
        val name = oldParameter.name
        val declaresDefaultValue = oldParameter.declaresDefaultValue()
        val isCrossinline = oldParameter.isCrossinline
        val isNoinline = oldParameter.isNoinline
        // A vararg parameter gets its element type recomputed from the new type through the new
        // owner's built-ins; a non-vararg parameter keeps null.
        val varargElementType = if (oldParameter.varargElementType != null) {
            DescriptorUtil.moduleOf(newOwner).builtIns().arrayElementType(type)
        } else {
            null
        }
        val source = oldParameter.source
        // Each copy keeps the old index, annotations, name, flags and source but takes newOwner
        // and the new type; the second constructor argument is passed as null.
        newDescriptors.add(
            ValueParameterModel(
                newOwner,
                null,
                index,
                annotations,
                name,
                type,
                declaresDefaultValue,
                isCrossinline,
                isNoinline,
                varargElementType,
                source
            )
        )
    }
    return newDescriptors
}

fun createWorkManager(context: Context, configuration: WorkConfiguration): WorkManagerCore {
    val executor = configuration.executor
    val taskExecutor = WorkTaskExecutor(executor)
    val applicationContext = context.applicationContext
    val serialExecutor = taskExecutor.serialTaskExecutor
    val clock = configuration.clock
    // The test-configuration resource selects an unnamed database with main-thread queries
    // allowed; otherwise a named database with a context-bound open helper factory is used.
    val useTestConfiguration = context.resources.getBoolean(R.bool.workmanager_test_configuration)
    val builder: DatabaseBuilder
    if (useTestConfiguration) {
        builder = DatabaseBuilder(applicationContext, null)
        builder.allowMainThreadQueries = true
    } else {
        if ("androidx.work.workdb".isBlank()) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        builder = DatabaseBuilder(applicationContext, "androidx.work.workdb")
        builder.openHelperFactory = ContextBoundFactory(25, applicationContext)
    }
    // Queries run on the task executor's serial executor, and the reconciliation below then reuses
    // it as the transaction executor.
    builder.queryExecutor = serialExecutor
    val callbacks = builder.callbacks
    callbacks.add(ClockCallback(clock))
    // Migrations are registered in this fixed sequence, with ContextMigration entries carrying
    // explicit start and end versions mixed among the WorkMigrations constants.
    builder.addMigration(WorkMigrations.FIRST)
    builder.addMigration(ContextMigration(applicationContext, 2, 3))
    builder.addMigration(WorkMigrations.SECOND)
    builder.addMigration(WorkMigrations.THIRD)
    builder.addMigration(ContextMigration(applicationContext, 5, 6))
    builder.addMigration(WorkMigrations.FOURTH)
    builder.addMigration(WorkMigrations.FIFTH)
    builder.addMigration(WorkMigrations.SIXTH)
    builder.addMigration(ContextMigration(applicationContext))
    builder.addMigration(ContextMigration(applicationContext, 10, 11))
    builder.addMigration(WorkMigrations.SEVENTH)
    builder.addMigration(WorkMigrations.EIGHTH)
    builder.addMigration(WorkMigrations.NINTH)
    builder.addMigration(WorkMigrations.TENTH)
    builder.addMigration(ContextMigration(applicationContext, 21, 22))
    // No migration is required, a downgrade may wipe the database, and a reset drops all tables.
    builder.requireMigration = false
    builder.allowDestructiveDowngrade = true
    builder.dropAllTablesOnReset = true

    val queryExecutor = builder.queryExecutor
    // Fills a missing executor from the other: when both are missing the shared IO executor is
    // used for both, and when one is missing it copies the one present.
    if (queryExecutor == null && builder.transactionExecutor == null) {
        builder.transactionExecutor = BackgroundExecutors.ioExecutor
        builder.queryExecutor = builder.transactionExecutor
    } else if (queryExecutor != null && builder.transactionExecutor == null) {
        builder.transactionExecutor = queryExecutor
    } else if (queryExecutor == null) {
        builder.queryExecutor = builder.transactionExecutor
    }

    val startAndEndVersions = builder.migrationStartAndEndVersions
    val notRequiredFrom = builder.migrationsNotRequiredFrom
    // A migration whose start or end version also appears in migrationsNotRequiredFrom is
    // rejected, since the two settings would disagree about that version.
    if (!startAndEndVersions.isEmpty()) {
        for (version in startAndEndVersions) {
            val intValue = (version as Number).toInt()
            if (notRequiredFrom.contains(intValue)) {
                throw IllegalArgumentException(
                    "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: " + intValue
                )
            }
        }
    }

    var factory: OpenHelperFactory? = builder.openHelperFactory
    if (factory == null) {
        // FrameworkHelperFactory is used when the builder has no open helper factory, as in the
        // test configuration.
        factory = FrameworkHelperFactory(18)
    }
    // A positive auto-close timeout is not accepted here; both branches throw
    // IllegalArgumentException.
    if (builder.autoCloseTimeout > 0L) {
        if (builder.name != null) {
            throw IllegalArgumentException("Required value was null.")
        }
        throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
    }
    val allowMainThreadQueries = builder.allowMainThreadQueries
    var journalMode = builder.journalMode
    val builderContext = builder.context
    // AUTOMATIC resolves to write-ahead logging unless the device reports low RAM or no
    // ActivityManager is available, in which case TRUNCATE is used.
    if (journalMode == JournalModeOption.AUTOMATIC) {
        val manager = builderContext.getSystemService("activity") as? ActivityManager
        journalMode = if (manager != null && !manager.isLowRamDevice) {
            JournalModeOption.WRITE_AHEAD_LOGGING
        } else {
            JournalModeOption.TRUNCATE
        }
    }
    // Both executors were filled in by the reconciliation above; a missing one throws.
    val setupQueryExecutor = builder.queryExecutor
        ?: throw IllegalArgumentException("Required value was null.")
    val setupTransactionExecutor = builder.transactionExecutor
        ?: throw IllegalArgumentException("Required value was null.")
    val setup = DatabaseSetup(
        builderContext,
        builder.name,
        factory,
        builder.migrationContainer,
        callbacks,
        allowMainThreadQueries,
        journalMode,
        setupQueryExecutor,
        setupTransactionExecutor,
        null,
        builder.requireMigration,
        builder.allowDestructiveDowngrade,
        notRequiredFrom,
        null,
        null,
        null,
        builder.typeConverters,
        builder.autoMigrationSpecs,
        builder.dropAllTablesOnReset,
        null,
        null
    )
    setup.extraSetting = builder.extraSetting

    // The generated implementation is named after the database class with "_Impl" appended.
    val databaseClass = com.google.android.gms.internal.measurement.C1_2.Q(builder.databaseClass)
    // Example: for a nested class a.b.Outer.Inner the package a.b is stripped, the remaining dots
    // become underscores, and a.b.Outer_Inner_Impl is loaded through the database class's class
    // loader.
    val packageName = databaseClass.getPackage()?.name ?: ""
    var canonicalName = databaseClass.canonicalName!!
    if (packageName.length != 0) {
        canonicalName = canonicalName.substring(packageName.length + 1)
    }
    val implName = canonicalName.replace('.', '_') + "_Impl"
    val instance: Any
    try {
        val implClass = Class.forName(
            if (packageName.length == 0) implName else packageName + "." + implName,
            true,
            databaseClass.classLoader
        )
        instance = implClass.getDeclaredConstructor().newInstance()
    } catch (e1: ClassNotFoundException) {
        // Each reflective failure is rethrown as RuntimeException naming the database class and
        // keeping the original cause.
        throw RuntimeException(
            "Cannot find implementation for " + databaseClass.canonicalName + ". " + implName +
                " does not exist. Is Room annotation processor correctly configured?",
            e1
        )
    } catch (e1: IllegalAccessException) {
        throw RuntimeException("Cannot access the constructor " + databaseClass.canonicalName, e1)
    } catch (e1: InstantiationException) {
        throw RuntimeException("Failed to create an instance of " + databaseClass.canonicalName, e1)
    }

    val database = instance as DatabaseCore
    database.extraSetting = setup.extraSetting
    var openDelegate: OpenDelegate?
    try {
        // A NotImplementedError from createOpenDelegate means there is no delegate, and the
        // connection manager then gets a helper factory that wraps the database instead.
        openDelegate = database.createOpenDelegate() as OpenDelegate
    } catch (e: NotImplementedError) {
        openDelegate = null
    }
    if (openDelegate == null) {
        val helperFactory = HelperFactoryLambda(22, database)
        database.connectionManager = ConnectionManager(setup, helperFactory)
    } else {
        database.connectionManager = ConnectionManager(setup, openDelegate)
    }
    database.tracker = database.createTracker()

    val specs = LinkedHashMap<Any, Any>()
    val requiredSpecs = database.requiredAutoMigrationSpecs()
    val providedSpecs = setup.autoMigrationSpecs
    val size = providedSpecs.size
    val usedSpecs = BooleanArray(size)
    // Each required spec class is matched against the provided specs from last to first, so the
    // last matching instance wins and is marked used; a required class with no match throws.
    for (specClass in requiredSpecs) {
        var foundIndex = -1
        for (index in providedSpecs.size - 1 downTo 0) {
            if (specClass.isInstance(providedSpecs[index])) {
                usedSpecs[index] = true
                foundIndex = index
                break
            }
        }
        if (foundIndex < 0) {
            throw IllegalArgumentException(
                "A required auto migration spec (" + specClass.qualifiedName + ") is missing in the database configuration."
            )
        }
        specs[specClass] = providedSpecs[foundIndex]
    }
    // Any provided spec that no required class claimed is rejected.
    for (index in providedSpecs.size - 1 downTo 0) {
        if (index >= size || !usedSpecs[index]) {
            throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
        }
    }

    for (migration in database.createAutoMigrations(specs)) {
        val startVersion = migration.startVersion
        val endVersion = migration.endVersion
        val container = setup.migrationContainer
        val migrations = container.migrations
        // An auto-migration is added only when no migration for the same start and end version is
        // registered yet, so a manually supplied migration takes precedence.
        val containsKey = if (migrations.containsKey(startVersion)) {
            (migrations[startVersion] ?: emptyMap()).containsKey(endVersion)
        } else {
            false
        }
        if (!containsKey) {
            container.addMigration(migration)
        }
    }

    val requiredConverters = database.requiredTypeConverterClasses()
    val providedConverters = setup.typeConverters
    val usedConverters = BooleanArray(providedConverters.size)
    // Type converters follow the same rule as the specs: for each required converter class the
    // last matching provided instance is recorded under that class, a missing one throws, and any
    // provided converter left unused throws in the loop below.
    for ((key, converterClasses) in requiredConverters) {
        for (converterClass in converterClasses) {
            var foundIndex = -1
            for (index in providedConverters.size - 1 downTo 0) {
                if (converterClass.isInstance(providedConverters[index])) {
                    usedConverters[index] = true
                    foundIndex = index
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException(
                    "A required type converter (" + converterClass.qualifiedName + ") for " + key.qualifiedName +
                        " is missing in the database configuration."
                )
            }
            val converter = providedConverters[foundIndex]
            database.typeConverters[converterClass] = converter
        }
    }
    for (index in providedConverters.size - 1 downTo 0) {
        if (!usedConverters[index]) {
            throw IllegalArgumentException(
                "Unexpected type converter " + providedConverters[index] +
                    ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
            )
        }
    }

    database.internalQueryExecutor = setup.queryExecutor
    // Transactions run through an OrderedExecutor over the setup's transaction executor.
    database.internalTransactionExecutor = OrderedExecutor(setup.transactionExecutor, 1)
    // SupervisorJob keeps one failed child coroutine from cancelling the scope's other children.
    val scope = CoroutineScope(database.internalQueryExecutor.asCoroutineDispatcher() + SupervisorJob())
    database.coroutineScope = scope
    val scopeContext = scope.coroutineContext
    // Adding the transaction dispatcher replaces the query dispatcher in the scope's context,
    // since a context holds only one dispatcher.
    database.transactionContext = scopeContext + database.internalTransactionExecutor.asCoroutineDispatcher()
    database.allowMainThreadQueries = setup.allowMainThreadQueries

    // Walks the chain of delegating open helpers looking for the given helper types.
    var trackedHelper: SqliteOpenHelper? = database.connectionManager.openHelper()
    // The loop stops at the first TrackedOpenHelper, or ends with null once a helper does not
    // delegate; the search for a CopyingOpenHelper below works the same way.
    while (trackedHelper != null && trackedHelper !is TrackedOpenHelper) {
        trackedHelper = if (trackedHelper is DelegatingOpenHelper) trackedHelper.delegate() else null
    }
    val closingHelper = trackedHelper as TrackedOpenHelper?
    var copyingHelper: SqliteOpenHelper? = database.connectionManager.openHelper()
    while (copyingHelper != null && copyingHelper !is CopyingOpenHelper) {
        copyingHelper = if (copyingHelper is DelegatingOpenHelper) copyingHelper.delegate() else null
    }
    val packagedHelper = copyingHelper as CopyingOpenHelper?

    val workDatabase = database as WorkDatabase
    val trackerContext = context.applicationContext
    // The constraint trackers and the processor are shared by the in-process scheduler and the
    // returned WorkManagerCore.
    val trackers = ConstraintTrackers(trackerContext, taskExecutor)
    val processor = WorkProcessor(context.applicationContext, configuration, taskExecutor, workDatabase)
    val jobScheduler = JobSchedulerBackend(context, workDatabase, configuration)
    // SystemJobService is enabled each time the core is built; the job scheduler comes first in
    // the schedulers list, ahead of the in-process scheduler.
    ComponentToggle.setComponentEnabled(context, SystemJobService::class.java, true)
    WorkLogger.get().debug(SchedulerRegistry.TAG, "Created SystemJobScheduler and enabled SystemJobService")
    val schedulers = listOf<Scheduler>(
        jobScheduler,
        InProcessScheduler(context, configuration, trackers, processor, WorkLauncher(processor, taskExecutor), taskExecutor)
    )
    return WorkManagerCore(
        context.applicationContext,
        configuration,
        taskExecutor,
        workDatabase,
        schedulers,
        processor,
        trackers
    )
}

fun insertLift(
    id: Long,
    writer: LiftWriter,
    start: LocationCoordinate2D,
    end: LocationCoordinate2D,
    identifier: String,
    name: String,
    resort: String,
    list: List<*>?,
    liftType: LiftType
) {
    // The insert runs as one transaction on writer; the block receives name and resort ahead of
    // identifier, an order that differs from this function's parameters.
    Transactions.runInTransaction(
        writer,
        InsertLiftBlock(id, writer, start, end, name, resort, identifier, list, liftType)
    )
}

fun divideOffset(packed: Long, divisor: Float): Long {
    // Divides both components: (3, 4) divided by 5 packs (0.6, 0.8); a divisor of 0 follows float
    // division and gives infinities or NaN.
    return PointPacking.pack(extractX(packed) / divisor, extractY(packed) / divisor)
}

/** Escapes the bytes as a text-format string literal, using octal escapes for non-printable bytes. */
fun escapeBytes(bytes: androidx.datastore.preferences.protobuf.g): String {
    // Quote characters, backslash and the listed control bytes get their named escapes; other
    // bytes from 32 to 126 are copied as characters.
    val builder = StringBuilder(bytes.size())
    for (i in 0 until bytes.size()) {
        val b = bytes.a(i)
        when (b.toInt()) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                if (b >= 32 && b <= 126) {
                    builder.append(b.toInt().toChar())
                } else {
                    // Every other byte becomes three octal digits of its low eight bits: byte 1
                    // gives \001 and byte −1 gives \377, because the masks discard the
                    // sign-extended bits above the low byte.
                    builder.append('\\')
                    builder.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                    builder.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                    builder.append(((b.toInt() and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

fun findNavController(view: View): NavigationController {
    // Walks the sequence generated from view and takes the first element that the second lookup
    // maps to a non-null value; if there is none, an IllegalStateException naming the view is
    // thrown.
    val controller = generateSequence(view, ViewLookupFunction(12))
        .mapNotNull(ViewLookupFunction(13))
        .firstOrNull() as NavigationController?
    if (controller == null) {
        throw IllegalStateException("View " + view + " does not have a NavController set")
    }
    return controller
}

/** Wraps the fragment in a synthetic root element that declares its namespaces and opens a reader on it. */
fun wrapFragment(fragment: XmlFragment): FragmentReader {
    val charFragment = fragment as CharFragment
    val content = charFragment.content
    val contentReader = CharArrayReader(content)
    val namespaces = charFragment.namespaces
    // Each namespace of the fragment is redeclared on the synthetic root so prefixed names in the
    // content resolve; an empty prefix becomes a default xmlns declaration, and every URI is
    // attribute-escaped.
    val builder = StringBuilder("<SDFKLJDSF:wrapper xmlns:SDFKLJDSF=\"http://wrapperns\"")
    var index = 0
    while (index < namespaces.size) {
        val next = index + 1
        val namespace: XmlNamespace = IndexedNamespace(namespaces, index)
        val prefix = namespace.prefix
        val namespaceURI = namespace.namespaceURI
        if ("" == prefix) {
            builder.append(" xmlns")
        } else {
            builder.append(" xmlns:")
            builder.append(prefix)
        }
        builder.append("=\"")
        builder.append(XmlEscaper.escapeAttributeValue(namespaceURI))
        builder.append('"')
        index = next
    }
    val header = builder.append(" >").toString()
    // Header, fragment characters and closing tag are read back to back as one stream.
    val readers = arrayOf<Reader>(StringReader(header), contentReader, StringReader("</SDFKLJDSF:wrapper>"))
    val combined = ConcatReader(readers)
    val tokenReader = TokenReader(combined)
    val fragmentReader = FragmentReader(tokenReader)
    fragmentReader.namespaceContext = NamespaceFrame(null, arrayOf(), arrayOf())
    // When the first token is the start element, enterRoot is called before the reader is
    // returned.
    if (tokenReader.hasNext() && tokenReader.eventType == EventType.START_ELEMENT) {
        fragmentReader.enterRoot()
    }
    return fragmentReader
}

fun handshakeOf(session: SSLSession): TlsHandshake {
    // A missing cipher suite or protocol throws IllegalStateException, while the NULL cipher
    // suites and the protocol "NONE" throw IOException.
    val cipherSuite = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
    if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == " + cipherSuite)
    }
    val suite = CipherSuiteInfo.fromJavaName(cipherSuite)
    val protocol = session.protocol ?: throw IllegalStateException("tlsVersion == null")
    if ("NONE" == protocol) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = TlsProtocol.fromJavaName(protocol)
    // An unverified peer yields an empty peer certificate list instead of failing the whole
    // capture.
    val peerCertificates = try {
        certificateListOf(session.peerCertificates)
    } catch (e: SSLPeerUnverifiedException) {
        emptyList()
    }
    return TlsHandshake(
        tlsVersion,
        suite,
        certificateListOf(session.localCertificates),
        CertificateListSupplier(0, peerCertificates)
    )
}


fun celsius(value: Double): Temperature {
    return Temperature(value, TemperatureUnit.CELSIUS)
}

fun buildTag(mask: Int, init: ((TagBuilder) -> Any?)?, name: String?): TagBuilder {
    var initializer = init
    // Bit 0x10 of mask discards init, so with mask 0x10 the builder is returned without running
    // any initializer.
    if ((mask and 0x10) != 0) {
        initializer = null
    }
    val builder = TagBuilder(name)
    if (initializer != null) {
        initializer.invoke(builder)
    }
    return builder
}

fun SubscriptionProduct.findFreeTrialPhase(): PriceInfo? {
    // The first phase priced at zero micros counts as the free trial; findPaidPhase below picks
    // the first phase with a positive price.
    return pricingPhases.pricingPhaseList.find { it.priceMicros == 0L }
}



fun isNonNegativeInteger(value: com.google.android.gms.internal.measurement.n?): Boolean {
    if (value == null) {
        return false
    }
    val number = value.f()
    // Null and NaN give false; 3.0 passes, 3.5 and −1.0 fail, and positive infinity passes because
    // floor leaves it unchanged.
    return !number.isNaN() && number >= 0.0 && number.equals(Math.floor(number))
}


fun commandFor(commandId: String?): com.google.android.gms.internal.measurement.w {
    var command: com.google.android.gms.internal.measurement.w? = null
    // Null or empty ids, and ids for which the lookup returns no command, throw
    // IllegalArgumentException; a non-numeric id throws NumberFormatException from parseInt first.
    if (commandId != null && !commandId.isEmpty()) {
        command = com.google.android.gms.internal.measurement.w.a(Integer.parseInt(commandId))
    }
    if (command == null) {
        throw IllegalArgumentException("Unsupported commandId " + commandId)
    }
    return command
}

/** Finds the static scope of the nearest Java superclass, skipping Any. */
fun ClassModel.findParentJavaStaticScope(): JavaStaticScope? {
    var superClass: ClassModel? = null
    // Takes the first supertype, skipping Any, whose descriptor is a class or an enum class, so
    // interfaces are passed over.
    for (type in defaultType().typeConstructor().supertypes()) {
        if (BuiltInTypes.isAny(type)) {
            continue
        }
        val descriptor = type.typeConstructor().declarationDescriptor()
        if (DescriptorKinds.isKind(descriptor, ClassKindModel.CLASS) ||
            DescriptorKinds.isKind(descriptor, ClassKindModel.ENUM_CLASS)
        ) {
            superClass = descriptor as ClassModel
            break
        }
    }
    if (superClass == null) {
        return null
    }
    // When that superclass has no JavaStaticScope, the search continues from it up the hierarchy,
    // ending with null once no class supertype remains.
    val scope = superClass.staticScope() as? JavaStaticScope
    if (scope == null) {
        return superClass.findParentJavaStaticScope()
    }
    return scope
}

fun sameValue(
    first: com.google.android.gms.internal.measurement.n,
    second: com.google.android.gms.internal.measurement.n
): Boolean {
    // Values of different runtime classes are never equal, and values of the two classes tested
    // next are equal whenever their classes match.
    if (first.javaClass != second.javaClass) {
        return false
    }
    if (first !is com.google.android.gms.internal.measurement.r_2 &&
        first !is com.google.android.gms.internal.measurement.l_2
    ) {
        if (first is com.google.android.gms.internal.measurement.g) {
            // Numbers compare by value, except that NaN never matches, not even itself; the next
            // two classes compare through their accessors, and any other class falls back to
            // identity.
            if (!first.f().isNaN() && !second.f().isNaN()) {
                return first.f().equals(second.f())
            }
            return false
        }
        if (first is com.google.android.gms.internal.measurement.q_2) {
            return first.c() == second.c()
        }
        if (first is com.google.android.gms.internal.measurement.e_2) {
            return first.a() == second.a()
        }
        return first === second
    }
    return true
}

fun SubscriptionProduct.findPaidPhase(): PriceInfo? {
    return pricingPhases.pricingPhaseList.find { it.priceMicros > 0L }
}

/** Cleared once themed drawable loading has failed with a missing class. */
@Volatile
@JvmField
var themedDrawablesSupported: Boolean = true

fun normalizeOffset(packed: Long): Long {
    // Example: (3, 4) has length sqrt(9 + 16) = 5 and normalizes to (0.6, 0.8).
    val x = extractX(packed)
    val squaredX = extractX(packed) * x
    val y = extractY(packed)
    val length = Math.sqrt((extractY(packed) * y + squaredX).toDouble()).toFloat()
    // A NaN length also fails this test, so zero vectors and vectors with NaN components both
    // throw.
    if (!(length > 0.0f)) {
        throw IllegalArgumentException("Can't get the direction of a 0-length vector")
    }
    return divideOffset(packed, length)
}

fun getDrawableCompat(
    context: Context,
    targetContext: Context,
    resId: Int,
    theme: Resources.Theme?,
): Drawable? {
    try {
        // Once the flag is cleared, calls go straight to the resource fallback below.
        if (themedDrawablesSupported) {
            return getThemedDrawable(targetContext, resId, theme)
        }
    } catch (e: NoClassDefFoundError) {
        // A missing class turns the themed path off for all later calls in this process, and this
        // call falls through to the fallback.
        themedDrawablesSupported = false
    } catch (e: IllegalStateException) {
        // An IllegalStateException is rethrown when both contexts belong to the same package; for
        // another package the drawable is loaded directly from targetContext.
        if (context.packageName == targetContext.packageName) {
            throw e
        }
        return targetContext.getDrawable(resId)
    } catch (e: Resources.NotFoundException) {
        // Fall back to loading through the target resources below.
    }
    // The fallback uses the given theme, or targetContext's own theme when none was passed.
    val resolvedTheme = theme ?: targetContext.theme
    val resources = targetContext.resources
    return resources.getDrawable(resId, resolvedTheme)
}
