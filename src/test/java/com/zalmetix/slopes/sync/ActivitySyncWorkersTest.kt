/*
 * Exercises the six activity sync workers against a BackendStandIn server started once for the
 * whole class, with two separately opened databases, here and there, playing two devices of one
 * account. worker() builds each job by hand through a WorkerFactory, with a Retrofit client that
 * sends the given token, the database's stores, and dynamic proxies that fail the test on any call
 * the job should not make; run() then calls doWork directly. A typical test signs up over HTTP,
 * inserts a day with one run through record(), uploads it with a local create job and pulls it
 * onto the other database with a remote create job before updating or deleting it. Two tests
 * instead go through the started application's own worker factory and its queued work.
 */
package com.zalmetix.slopes.sync

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.ActivityFilter
import app.activity.FriendManager
import app.conditions.NumericValue
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.LiftType
import app.records.TimeOfDay
import app.sync.SplitActivityLauncher
import app.ui.models.DependencyContainer
import app.ui.models.openStartPathDatabase
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.zalmetix.slopes.api.ActivityService
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.LocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.KEY_ACTIVITY_ID
import com.zalmetix.slopes.sync.remote.KEY_REMOTE_VERSION
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.util.ActivitySourceAdapter
import com.zalmetix.slopes.util.EquipmentTypeAdapter
import com.zalmetix.slopes.util.SportTypeAdapter
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StartedApp

/**
 * The activity sync jobs, each built by a worker factory the way the app's factory builds it and
 * run against the backend stand-in: an activity recorded on one device reaches the server and
 * from there a second device, changes follow it, and a deletion removes it on both.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitySyncWorkersTest {
    /**
     * One server for the whole class: started before the first test and closed after the last, so
     * accounts made by earlier tests stay on it, and signUp keeps each new account apart.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * The context passed to the factory when each worker is created.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The same Moshi instance opens both databases and builds the Retrofit client. The three enum
     * adapters map values the enum does not know to UNKNOWN or OTHER instead of failing the parse.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(ZoneOffset::class.java, ra.J_2(12))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .add(NumericValue::class.java, ra.J_2(11))
        .add(TimeOfDay::class.java, EnumJsonAdapter.create(TimeOfDay::class.java).withUnknownFallback(TimeOfDay.UNKNOWN))
        .add(ActivityType2::class.java, EnumJsonAdapter.create(ActivityType2::class.java).withUnknownFallback(ActivityType2.UNKNOWN))
        .add(LiftType::class.java, EnumJsonAdapter.create(LiftType::class.java).withUnknownFallback(LiftType.OTHER))
        .add(EquipmentTypeAdapter())
        .add(SportTypeAdapter())
        .add(ActivitySourceAdapter())
        .add(EmptyArrayAsMapAdapter())
        .build()

    /** Two devices of the same account, each with its own database. */
    private val here = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi, null)
    /**
     * Each call returns a pair: first is the DependencyContainer the tests read and write through,
     * second is what close() shuts after each test.
     */
    private val there = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi, null)

    @After
    fun close() {
        // JUnit builds a new instance for every test, so each test opens its own two databases and
        // this closes both.
        here.second.close()
        there.second.close()
    }

    /**
     * A new RealActivityStore over the given database's activity, action and season queries; the
     * tests read activities back through it.
     */
    private fun store(database: DependencyContainer): ActivityFilter =
        RealActivityStore(database.authRepository, database.sessionStore, database.seasonQueries)

    /** A new account's Authorization value. */
    private fun signUp(): String {
        // System.nanoTime goes into the address so each call registers a new account on the shared
        // server.
        val body = """{"email":"rider${System.nanoTime()}@example.com","password":"powder-day","firstname":"Ann"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // The token is the Authorization header of the register response; the !! fails the test if
        // the server sent none, and use closes the response.
        OkHttpClient().newCall(request).execute().use { return it.header("Authorization")!! }
    }

    /** The job of class [job] as the app's worker factory builds it for [database], signed in as [token]. */
    private fun <W : ListenableWorker> worker(job: Class<W>, database: DependencyContainer, token: String, input: Data): W {
        // The token is supplied through a lambda, which the client uses to sign the job's
        // requests.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        val service = retrofit.create(ActivityService::class.java)
        // Converts error bodies to ErrorResponse; every job except the remote delete receives it.
        val errors = retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOf())
        val activities = store(database)
        // The third dependency is an unused() proxy, so any call on it fails the test.
        val friends = FriendManager(database.networkClient, database.analytics, unused())
        // A fixed device id, and a startFullSync that throws, so a job that falls back to a full
        // sync fails the test instead of passing silently.
        val devices = object : SplitActivityLauncher {
            override fun getOrCreateDeviceId() = "device-under-test"
            override val workInfos = androidx.lifecycle.MutableLiveData(false)
            override fun startFullSync() = throw AssertionError("the job started a full sync")
        }
        // Maps each of the six job class names to its constructor, wired to the given database,
        // and returns null for any other name.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters) =
                when (workerClassName) {
                    CreateActivityFromLocalSyncWorker::class.java.name -> CreateActivityFromLocalSyncWorker(
                        appContext, params, database.authRepository, activities, service, friends, OkHttpClient(),
                        database.sessionStore, devices, errors, moshi)
                    UpdateActivityFromLocalSyncWorker::class.java.name -> UpdateActivityFromLocalSyncWorker(
                        appContext, params, database.authRepository, service, activities, OkHttpClient(),
                        database.sessionStore, devices, friends, errors)
                    DeleteActivityFromLocalSyncWorker::class.java.name -> DeleteActivityFromLocalSyncWorker(
                        appContext, params, service, errors)
                    // Both remote create and update jobs get the resorts() proxy, which answers
                    // only an empty getOrSync lookup, and an unused() proxy for downloads.
                    CreateActivityFromRemoteSyncWorker::class.java.name -> CreateActivityFromRemoteSyncWorker(
                        appContext, params, database.authRepository, service, errors, activities, friends, resorts(), unused(), devices)
                    UpdateActivityFromRemoteSyncWorker::class.java.name -> UpdateActivityFromRemoteSyncWorker(
                        appContext, params, database.authRepository, service, errors, activities, friends, resorts(), unused(), devices)
                    DeleteActivityFromRemoteSyncWorker::class.java.name -> DeleteActivityFromRemoteSyncWorker(
                        appContext, params, activities)
                    else -> null
                }
        }
        // directWorkerParameters carries the input data, and the cast to W is unchecked, so asking
        // for a class the factory builds differently fails at the call site.
        val parameters = directWorkerParameters(factory, input)
        @Suppress("UNCHECKED_CAST")
        return factory.createWorkerWithDefaultFallback(context, job.name, parameters) as W
    }

    /** The resorts the remote jobs keep with a day: these days name none, so only their (empty) lookup may be asked. */
    private inline fun <reified T> resorts(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, args -> if (method.name == "getOrSync" && (args[0] as? List<*>)?.isEmpty() == true) emptyList<Any>() else throw AssertionError("the job used ${method.name}") } as T

    /** A part these jobs are given but do not use (downloads): any call fails the test. */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw AssertionError("the job used ${method.name}") } as T

    /**
     * Calls doWork inside runBlocking, bypassing WorkManager's scheduling; every job handed to it
     * must be a CoroutineWorker or the cast throws.
     */
    private fun run(worker: ListenableWorker) = runBlocking { (worker as androidx.work.CoroutineWorker).doWork() }

    /** Records a day with one run on [database] (or records it again under [id]): its id. */
    private fun record(database: DependencyContainer, notes: String?, id: String = UUID.randomUUID().toString(),
                       version: String? = null): String {
        // The day's actions are deleted first, so recording again under the same id replaces its
        // run instead of adding a second one.
        database.sessionStore.deleteByActivity(id)
        // insertOrIgnore keeps repeated calls from adding further season rows, and the first row's
        // id is the one the day is filed under.
        database.seasonQueries.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2026, 9, 30), LocalDate.of(2025, 10, 1))
        val season = database.seasonQueries.selectAll().executeAsList().first().id
        val start = Instant.parse("2026-02-03T09:00:00Z")
        // The day lasts 5 h, that is 18000 s after start.
        val end = start.plusSeconds(5 * 3600)
        // On a re-record the caller passes the version an earlier sync stored, so the replaced row
        // keeps it; a new day has none.
        database.authRepository.insertOrReplace(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2400.0, processing = false, source = ActivitySource.ANDROID, time_zone_offset = ZoneOffset.ofHours(1),
            season = season, trip = null, center_lat = 47.1, center_long = 11.3, distance = 18000.0, end = end, record_end = end,
            record_start = start, start = start, top_speed = 19.5, vertical = 3600.0, processed_by_build = 3662L,
            gps_log_path = "$id.slopes", location = null, location_id = emptyList(), location_name = emptyList(), notes = notes,
            conditions = listOf(SnowCondition.GROOMED), overrides = null, rode_with = emptyList(), version = version,
            sport = SportType.SNOW_DOWNHILL, altitude_offset = 0.0, image_filename = null, source_device = "Pixel",
            ignored_photos = null, ascent = 3700.0, descent = 3600.0,
        )
        // One run from 600 s to 1200 s after the start, 600 m of vertical and descent, on tracks 4
        // and 9, which the receiving device is later checked for.
        database.sessionStore.insert(
            duration = 600.0, max_alt = 2400.0, min_alt = 1800.0, number_of_type = 1, time_of_day = ActionTimeOfDay.MORNING,
            activityId = id, avg_speed = 10.0, calories = null, distance = 3000.0, end = start.plusSeconds(1200), max_lat = 47.2,
            max_long = 11.4, min_lat = 47.0, min_long = 11.2, min_speed = 0.0, start = start.plusSeconds(600), top_speed = 19.5,
            top_speed_alt = 2100.0, top_speed_lat = 47.1, top_speed_long = 11.3, vertical = 600.0, track_ids = listOf("4", "9"),
            type = ActionType.RUN, gps_data = emptyList(), ascent = 0.0, descent = 600.0,
        )
        return id
    }

    /**
     * The local jobs read their action name (create, update or delete) and the activity id from
     * this input.
     */
    private fun localJob(kind: String, id: String) =
        workDataOf(LocalSyncWorker.KEY_ACTION to kind, LocalSyncWorker.KEY_ACTION_VALUE to id)

    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aDayRecordedInTheAppReachesTheOtherDevice() {
        // Here is the started app: its database, its worker factory, its signed-in account.
        val app = StartedApp()
        // signIn returns a pair whose second part is the token the remote job on the other
        // database is given.
        val (_, token) = app.signIn()
        val database = app.component.databaseProvider.get() as DependencyContainer
        val id = record(database, "First tracks")

        // Uses the application's own factory; on success the upload has stored a version on the
        // local row, which the next line reads and the !! requires.
        assertEquals(ListenableWorker.Result.success(), app.run(CreateActivityFromLocalSyncWorker::class.java, localJob("create", id)))
        val version = store(database).get(id)!!.version!!

        // The remote create is given both the id and the version the upload produced.
        val input = workDataOf(KEY_ACTIVITY_ID to id, KEY_REMOTE_VERSION to version)
        assertEquals(ListenableWorker.Result.success(),
            run(worker(CreateActivityFromRemoteSyncWorker::class.java, there.first, token, input)))
        val arrived = store(there.first).get(id)!!
        assertEquals("First tracks", arrived.notes)
        assertEquals(listOf(SnowCondition.GROOMED), arrived.conditions)
        // The arrived row carries the same version the upload stored here.
        assertEquals(version, arrived.version)
        // A February day in the north belongs to the season that began the October before.
        val season = there.first.seasonQueries.selectForId(arrived.season).executeAsOne()
        assertEquals(LocalDate.of(2025, 10, 1) to LocalDate.of(2026, 9, 30), season.start to season.end)
        // The season's totals equal this one day's vertical of 3600 m and ascent of 3700 m.
        assertEquals(3600.0, season.vertical, 0.0)
        assertEquals(3700.0, season.ascent, 0.0)
        val run = there.first.sessionStore.selectByActivity(id).executeAsList().single()
        assertEquals(ActionType.RUN, run.type)
        // The single run arrives with its type and track ids unchanged.
        assertEquals(listOf("4", "9"), run.track_ids)
    }

    @Test
    @Config(application = testsupport.StartApplication::class)
    fun theLocationBackfillTheAppQueuesAtStartRunsOverTheDays() {
        val app = StartedApp()
        val database = app.component.databaseProvider.get() as DependencyContainer
        val id = record(database, null)

        // The application queues this unique work when it starts; single() requires exactly one
        // entry, and runQueued runs it by its id.
        val queued = androidx.work.WorkManager.getInstance(app.application).getWorkInfosForUniqueWork("activity-location-backfill").get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        // No place is named here: the country outlines (assets countries.json, usa.json, canada.json) are not in the tree.
        assertNull(store(database).get(id)!!.location)
        // The preference records that the backfill has run, even though no day got a place name.
        org.junit.Assert.assertTrue(app.application.slopesSettings.sharedPreferences.getBoolean("pref_has_backfilled_activity_locations", false))
    }

    @Test
    fun aChangeMadeHereFollowsTheDayToTheOtherDevice() {
        val token = signUp()
        val id = record(here.first, "First tracks")
        // Setup only: the upload and the first pull are not asserted here, and the pull is given
        // no version.
        run(worker(CreateActivityFromLocalSyncWorker::class.java, here.first, token, localJob("create", id)))
        run(worker(CreateActivityFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_ACTIVITY_ID to id)))

        val kept = store(here.first).get(id)!!
        // Same id with new notes and the version from the first upload, so the local update job
        // has something to send.
        record(here.first, "Powder in the trees", id, kept.version)
        assertEquals(ListenableWorker.Result.success(),
            run(worker(UpdateActivityFromLocalSyncWorker::class.java, here.first, token, localJob("update", id))))
        // The version after the update, which the other device must end up with.
        val version = store(here.first).get(id)!!.version!!

        val input = workDataOf(KEY_ACTIVITY_ID to id, KEY_REMOTE_VERSION to version)
        assertEquals(ListenableWorker.Result.success(),
            run(worker(UpdateActivityFromRemoteSyncWorker::class.java, there.first, token, input)))
        assertEquals("Powder in the trees", store(there.first).get(id)!!.notes)
        assertEquals(version, store(there.first).get(id)!!.version)
    }

    @Test
    fun aDayDeletedHereIsDeletedOnTheServerAndThere() {
        val token = signUp()
        val id = record(here.first, null)
        run(worker(CreateActivityFromLocalSyncWorker::class.java, here.first, token, localJob("create", id)))
        run(worker(CreateActivityFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_ACTIVITY_ID to id)))

        assertEquals(ListenableWorker.Result.success(),
            run(worker(DeleteActivityFromLocalSyncWorker::class.java, here.first, token, localJob("delete", id))))
        // A direct request for the deleted day, signed as the same account, must come back with
        // status 410.
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "activities/$id").header("Authorization", token).build()
        assertEquals(410, OkHttpClient().newCall(request).execute().use { it.code })

        assertEquals(ListenableWorker.Result.success(),
            run(worker(DeleteActivityFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_ACTIVITY_ID to id))))
        assertNull(store(there.first).get(id))
        assertEquals(emptyList<Any>(), there.first.sessionStore.selectByActivity(id).executeAsList())
    }

    @Test
    fun aDayTheServerNoLongerHasIsDroppedWhenItsCreationArrives() {
        val token = signUp()
        // The day exists only on the second database and was never uploaded, so the server cannot
        // return it.
        val id = record(there.first, null)
        assertEquals(ListenableWorker.Result.success(),
            run(worker(CreateActivityFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_ACTIVITY_ID to id))))
        // The remote create removes the local row rather than keeping an activity the server does
        // not have.
        assertNull(store(there.first).get(id))
    }

    @Test
    fun aCreationWithAnEmptyActivityIdFails() {
        val input = workDataOf(KEY_ACTIVITY_ID to "")
        val result = run(worker(CreateActivityFromRemoteSyncWorker::class.java, there.first, "Bearer nobody", input))
        // The failure carries the input data back as its output.
        assertEquals(ListenableWorker.Result.failure(input), result)
    }

    @Test
    fun aServerRefusingTheDayLeavesTheUploadToARetry() {
        // Signed in as nobody: the server refuses the upload, and the action stays for the retry.
        val id = record(here.first, null)
        val job = worker(CreateActivityFromLocalSyncWorker::class.java, here.first, "Bearer nobody", localJob("create", id))
        // The refused upload asks for a retry instead of failing, and the row keeps a null version
        // since nothing reached the server.
        assertEquals(ListenableWorker.Result.retry(), run(job))
        assertNull(store(here.first).get(id)!!.version)
    }
}
