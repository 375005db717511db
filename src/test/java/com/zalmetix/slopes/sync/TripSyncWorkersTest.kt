/*
 * Runs the trip sync jobs, the trip import and the resort map job end to end against a
 * BackendStandIn that the whole class shares. Two databases opened from the same application act
 * as two devices. A local WorkerFactory builds each job with the same constructor wiring the app
 * uses, and it gives the job a Retrofit TripService that sends the caller's token. Any part that a
 * job receives but should not touch is a proxy that fails the test on any call. A typical path
 * plans a trip with a direct insert, pushes it with a local create job, then pulls it into the
 * other database with a remote job keyed by the trip id and version.
 */
package com.zalmetix.slopes.sync

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.ApiException
import app.activity.FriendManager
import app.activity.ImportRepository
import app.conditions.NumericValue
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.sync.SplitActivityLauncher
import app.ui.models.DependencyContainer
import app.ui.models.openStartPathDatabase
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.data.RealTripStore
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.navigation.KEY_MAPPING_GENERATION
import com.zalmetix.slopes.navigation.KEY_RESORT_ID
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.LocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.KEY_REMOTE_VERSION
import com.zalmetix.slopes.sync.remote.KEY_TRIP_ID
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StartedApp

/**
 * The trip sync jobs and the resort map job, built by a worker factory the way the app's factory
 * builds them; the trip jobs run against the backend stand-in: a trip planned on one device
 * reaches the server and a second device, and a renaming follows it.
 */
@RunWith(RobolectricTestRunner::class)
class TripSyncWorkersTest {
    /**
     * One backend serves every test in the class; it is started before the first test and closed
     * after the last.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Moshi consults added adapters and factories in the order they are added, so this order
     * decides which adapter serializes a type.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(ZoneOffset::class.java, ra.J_2(12))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .add(NumericValue::class.java, ra.J_2(11))
        .add(EmptyArrayAsMapAdapter())
        .build()

    /**
     * Each call returns a Pair whose first element is the container the jobs use and whose second
     * element is closed after every test.
     */
    private val here = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi, null)
    private val there = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi, null)

    /**
     * Closing both databases after each test means the next test instance opens its own.
     */
    @After
    fun close() {
        here.second.close()
        there.second.close()
    }

    /** A new account: its id and Authorization value. */
    private fun signUp(): Pair<String, String> {
        // nanoTime makes each email unique, so repeated sign-ups in one run do not collide on the
        // backend.
        val body = """{"email":"planner${System.nanoTime()}@example.com","password":"powder-day","firstname":"Gus"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            // The !! operators make a missing body or Authorization header fail the test with an
            // exception.
            return JSONObject(it.body!!.string()).getString("id") to it.header("Authorization")!!
        }
    }

    /** A part a job is given but does not use here: any call fails the test. */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw AssertionError("the job used ${method.name}") } as T

    /** The job of class [job] as the app's worker factory builds it for [database], signed in as [token]. */
    private fun run(job: Class<out CoroutineWorker>, database: DependencyContainer, token: String, input: Data): ListenableWorker.Result {
        // The lambda supplies the token to the OkHttp client, so every request from this job is
        // sent as that account.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        val service = retrofit.create(TripService::class.java)
        // The converter turns error response bodies into ErrorResponse; each trip job receives it
        // as errors.
        val errors = retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOf())
        val friends = FriendManager(database.networkClient, database.analytics, unused())
        val trips = com.zalmetix.slopes.data.RealTripStore(database.tripQueries)
        // Parts passed as unused() are proxies, so a job that calls into them fails with "the job
        // used ..." naming the method. MappingSyncWorker gets such a proxy for ResortStore, which
        // lets the blank-resort test prove that the store was never touched.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters) =
                when (workerClassName) {
                    CreateTripFromLocalSyncWorker::class.java.name -> CreateTripFromLocalSyncWorker(
                        appContext, params, database.tripQueries, service, errors, trips, unused<SplitActivityLauncher>(), friends, moshi)
                    UpdateTripFromLocalSyncWorker::class.java.name -> UpdateTripFromLocalSyncWorker(
                        appContext, params, database.tripQueries, service, errors, trips, friends)
                    CreateTripFromRemoteSyncWorker::class.java.name -> CreateTripFromRemoteSyncWorker(
                        appContext, params, database.tripQueries, unused(), service, errors, trips, unused(), friends)
                    UpdateTripFromRemoteSyncWorker::class.java.name -> UpdateTripFromRemoteSyncWorker(
                        appContext, params, database.tripQueries, unused(), service, errors, unused(), friends, trips)
                    MappingSyncWorker::class.java.name -> MappingSyncWorker(appContext, params, unused<ResortStore>())
                    else -> null
                }
        }
        // No attempt is passed, so every job here runs as its first attempt.
        val parameters = directWorkerParameters(factory, input)
        // Class names not listed above fall back to reflective construction; the cast fails if the
        // result is not a CoroutineWorker.
        val worker = factory.createWorkerWithDefaultFallback(context, job.name, parameters) as CoroutineWorker
        return runBlocking { worker.doWork() }
    }

    /** The trip import a link to a trip starts, on [database], signed in as [token]. */
    private fun importer(database: DependencyContainer, token: String): ImportRepository {
        // The importer builds its own Retrofit client with the token, separate from any job's
        // client.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        return ImportRepository(
            database.tripQueries, database.networkClient, unused(), retrofit.create(TripService::class.java),
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()), unused(),
            RealTripStore(database.tripQueries), FriendManager(database.networkClient, database.analytics, unused()),
        )
    }

    /** Plans a week away on [database] under [id]. */
    private fun plan(database: DependencyContainer, id: String, owner: String, name: String, version: String? = null) {
        val start = Instant.parse("2027-01-10T00:00:00Z")
        // Deleting first makes insertOrIgnore actually write when the id already exists, so a
        // second plan call replaces the row with its new name and version.
        database.tripQueries.deleteById(id)
        // The trip ends 7 × 86400 = 604800 seconds after it starts. version is null for a freshly
        // planned trip.
        database.tripQueries.insertOrIgnore(
            id, version, name, owner, emptyList(), listOf(TripDestination("resort-7", 47.1, 11.3, start, null)), start,
            start.plusSeconds(7 * 86400), ZoneOffset.ofHours(1), null, id, "owner",
        )
    }

    /**
     * The action kind ("create" or "update") and the trip id are the only input a local job reads
     * here.
     */
    private fun localJob(kind: String, id: String) =
        workDataOf(LocalSyncWorker.KEY_ACTION to kind, LocalSyncWorker.KEY_ACTION_VALUE to id)

    /**
     * Only this test runs under StartApplication; the other tests use Robolectric's default
     * application.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aTripPlannedInTheAppReachesTheOtherDeviceAndFollowsARenaming() {
        // Here is the started app: its database, its worker factory, its signed-in account.
        val app = StartedApp()
        val (userId, token) = app.signIn()
        // This local shadows the field named here; the started app's own database takes the role
        // of the first device.
        val here = app.component.databaseProvider.get() as DependencyContainer
        val id = UUID.randomUUID().toString()
        plan(here, id, userId, "Tyrol week")

        // app.run uses the app's own worker factory, not the local one, for the push from this
        // device.
        assertEquals(ListenableWorker.Result.success(), app.run(CreateTripFromLocalSyncWorker::class.java, localJob("create", id)))
        // The row is read back after the create job, and its version is what the other device's
        // job receives.
        val created = here.tripQueries.selectById(id).executeAsOne()
        // The second device pulls the trip as the same account, using the token from signIn.
        assertEquals(ListenableWorker.Result.success(),
            run(CreateTripFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_TRIP_ID to id, KEY_REMOTE_VERSION to created.version)))
        val arrived = there.first.tripQueries.selectById(id).executeAsOne()
        assertEquals("Tyrol week" to userId, arrived.name to arrived.owner)
        // No one else was asked along: the list of those registered reads back empty.
        assertEquals(emptyList<String>(), arrived.registered)
        assertEquals(listOf("resort-7"), arrived.destinations.map { it.resortId })

        // Re-planning with the created version renames the row in place, because plan deletes and
        // reinserts under the same id.
        plan(here, id, userId, "Tyrol fortnight", created.version)
        assertEquals(ListenableWorker.Result.success(), app.run(UpdateTripFromLocalSyncWorker::class.java, localJob("update", id)))
        // The version is read again after the update job, and the remote update is keyed to that
        // version.
        val version = here.tripQueries.selectById(id).executeAsOne().version
        assertEquals(ListenableWorker.Result.success(),
            run(UpdateTripFromRemoteSyncWorker::class.java, there.first, token, workDataOf(KEY_TRIP_ID to id, KEY_REMOTE_VERSION to version)))
        assertEquals("Tyrol fortnight", there.first.tripQueries.selectById(id).executeAsOne().name)
    }

    @Test
    fun aTripOpenedFromALinkIsFetchedAndKeptOnThisDevice() {
        // This test signs up directly over HTTP instead of starting the app, and it uses the
        // class's own two databases.
        val (userId, token) = signUp()
        val id = UUID.randomUUID().toString()
        plan(here.first, id, userId, "Dolomites")
        assertEquals(ListenableWorker.Result.success(), run(CreateTripFromLocalSyncWorker::class.java, here.first, token, localJob("create", id)))

        // importTrip returns a Flow; first() takes its first emission, the fetched trip or null.
        val trip = runBlocking { importer(there.first, token).importTrip(id).first() }
        assertEquals("Dolomites" to userId, trip?.name to trip?.owner)
        // The emitted trip equals the stored row, showing that the import also kept the trip in
        // the second database.
        assertEquals(trip, there.first.tripQueries.selectById(id).executeAsOne())
    }

    @Test
    fun aTripTheServerDoesNotKnowIsRefusedAndNothingIsKept() {
        val (_, token) = signUp()
        val id = UUID.randomUUID().toString()
        // A random id the server has never seen; runCatching keeps the thrown exception so its
        // type can be checked.
        val failure = runCatching { runBlocking { importer(there.first, token).importTrip(id).first() } }.exceptionOrNull()
        // The message is the exception's text, so a wrong failure type shows what was thrown.
        assertTrue("$failure", failure is ApiException)
        // executeAsOneOrNull returns null only when no row with this id was stored.
        assertNull(there.first.tripQueries.selectById(id).executeAsOneOrNull())
    }

    @Test
    fun aMapSyncWithABlankResortFailsWithoutAsking() {
        val input = workDataOf(KEY_RESORT_ID to " ", KEY_MAPPING_GENERATION to "g4")
        // The token is never used in a successful request; touching the ResortStore proxy would
        // throw and fail the test instead of returning this failure.
        assertEquals(ListenableWorker.Result.failure(), run(MappingSyncWorker::class.java, here.first, "Bearer nobody", input))
    }
}
