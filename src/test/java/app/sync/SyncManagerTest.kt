/*
 * Checks the app's sync pass end to end. Records are made on the server over HTTP or stored on
 * this device, and SyncManager.runSync enqueues one WorkManager job per changed resource, tagged
 * by a key built from its id. StartedApp.runQueued then runs that job by id, and the test reads
 * the result back from the local store or the server. One BackendStandIn serves every test in the
 * class. Tests that build SyncManager by hand give WorkManager an executor that ignores every
 * task, so queued work stays queued for inspection. close() then removes that WorkManager instance
 * and closes the database opened for the test.
 */
package app.sync

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.activity.BeaconSettings
import app.activity.EventStore
import app.activity.FriendManager
import app.activity.StoreHolder
import app.activity.UserStore
import app.inject.AppWorkerFactory
import app.inject.WorkerCreator
import app.lifecycle.LifecycleTracker
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.ui.models.openStartPathDatabase
import app.util7.JsonAdapterFactory
import testsupport.directWorkerParameters
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.data.RealTripStore
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.toRequestBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.ResourceSync
import com.zalmetix.slopes.vo.ResourceSyncData
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StartedApp
import store.NotificationStore

/**
 * The sync pass against the backend stand-in: a trip planned on another device comes back from
 * account/sync, the pass queues its job in WorkManager, and that job, built by the app's worker
 * factory from the input the pass gave it, brings the trip onto this device.
 */
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {
    /**
     * One backend for the whole class, started before the first test and closed after the last.
     * Tests share its accounts and data, so most of them make fresh ids (random UUIDs, new
     * sign-ins) rather than relying on an empty server.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * JUnit builds a new instance of this class for each test, so these fields, and the database
     * they open, belong to a single test.
     */
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Moshi consults added factories in the order they were added. JsonAdapterFactory(0) gets the
     * first chance at every type, then the Instant, ZoneOffset and LocalDate adapters, then
     * JsonAdapterFactory(1). The same instance goes to the database and to each UserStore built
     * below.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(ZoneOffset::class.java, ra.J_2(12))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .build()
    /**
     * The pair's first element carries the query objects that the hand-built SyncManager and
     * FriendManager use; the second is what close() shuts after each test.
     */
    private val database = openStartPathDatabase(application, moshi, null)

    @After
    fun close() {
        // Removes the WorkManager delegate, so the next test's WorkManager.initialize does not
        // meet an instance that is already set.
        WorkManagerImpl.setDelegate(null)
        database.second.close()
    }

    /** A part the pass is given but must not use here: any call fails the test. */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw AssertionError("the pass used ${method.name}") } as T

    /** A new account: its id and Authorization value. */
    private fun signUp(): Pair<String, String> {
        val body = """{"email":"syncer${System.nanoTime()}@example.com","password":"powder-day","firstname":"Lu"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()).getString("id") to it.header("Authorization")!!
        }
    }

    /**
     * Logs a fresh UserStore in, then blocks until its asynchronous work has settled. Every 10 ms
     * it rechecks three things: the store reports a login, at most one child job of its scope is
     * unfinished, and the encrypted store's current data equals prefs. Only then is the store
     * handed to SyncManager. If those never all hold within 20 s, withTimeout throws and the test
     * fails.
     */
    private fun signedIn(userId: String, token: String): UserStore {
        val userStore = UserStore(application, moshi)
        userStore.loginWithTokenAndMetadata(token, AccountMetadata(
            identifier = userId, email = "lu@example.invalid", firstName = "Lu", lastName = null, avatarUrl = null,
            flags = emptyList(), firstSeen = Instant.ofEpochSecond(1_700_000_000)))
        runBlocking {
            withTimeout(20_000) {
                while (!userStore.isLoggedIn() || userStore.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    userStore.encryptedStore.value.data.first() != userStore.prefs) delay(10)
            }
        }
        return userStore
    }

    /**
     * A trip created on the server for the same account must reach the local trip table through
     * exactly one queued job, and a second pass must not queue it again.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aTripPlannedElsewhereIsQueuedByTheAppsSyncPassAndBroughtInByItsJob() {
        val app = StartedApp()
        val (userId, token) = app.signIn()
        // Another device of the account plans a trip.
        val trips = ApiClients.retrofit(ApiClients.okHttpClient { token }, app.component.sharedInstanceProvider.get() as Moshi)
            .create(TripService::class.java)
        // A random id keeps this trip apart from whatever other tests leave on the shared backend.
        // It is also the id that the work tag and the local lookup use.
        val id = UUID.randomUUID().toString()
        val start = Instant.parse("2027-02-01T00:00:00Z")
        // The destination and the trip begin at the same instant. The trip ends 5 × 86 400 s, five
        // days, after it starts, at UTC offset zero.
        val planned = Trip(id, null, "Arlberg", userId, emptyList(), listOf(TripDestination("resort-9", 47.1, 10.2, start, null)),
            start, start.plusSeconds(5 * 86400), ZoneOffset.UTC, false, null, id, "owner")
        // 201 is the created status; anything else stops the test before the sync pass runs.
        runBlocking { assertEquals(201, trips.createTrip(planned.toRequestBody()).code()) }

        // The app's sync manager queues the trip's job in the app's WorkManager.
        val manager = app.component.syncManagerProvider.get() as SyncManager
        // runSync suspends; runBlocking waits for the whole pass, so the tagged work exists by the
        // next line.
        runBlocking { manager.runSync() }
        // single() fails unless exactly one piece of work carries this trip's remote tag, so a
        // pass that queued the trip twice also fails here.
        val queued = WorkManager.getInstance(app.application).getWorkInfosByTag(manager.remoteTripKey(id)).get().single()
        // runQueued executes the job found by its WorkInfo id and returns the worker's Result,
        // which must be success.
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        val db = app.component.databaseProvider.get() as app.ui.models.DependencyContainer
        // The local row's name and owner must match what the other device sent, so the job stored
        // the trip's data and not just its id.
        assertEquals("Arlberg" to userId, db.tripQueries.selectById(id).executeAsOne().let { it.name to it.owner })
        // The next pass sends the token this one got, so the trip is not queued again.
        runBlocking { manager.runSync() }
        // The first job's entry is still listed under this tag, since it was found there above. A
        // re-queue by the second pass would therefore raise the count to 2.
        assertEquals(1, WorkManager.getInstance(app.application).getWorkInfosByTag(manager.remoteTripKey(id)).get().size)
    }

    /**
     * A list made only on this device must be uploaded by the job the pass queues, and the version
     * the server assigns must end up on the local copy.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aListMadeInTheAppIsSentByTheSyncPass() {
        val app = StartedApp()
        val (_, token) = app.signIn()
        val library = app.component.libraryRepositoryProvider.get() as StoreHolder
        val id = UUID.randomUUID().toString()
        library.collectionQueries.insertLocal(id, "Tree runs", null, "self", "owner", Instant.now(), Instant.now())

        // The pass finds the list no server has seen and queues its upload.
        val manager = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { manager.runSync() }
        // The upload is looked up under localCollectionKey(id); single() also asserts that the
        // pass queued it only once.
        val queued = WorkManager.getInstance(app.application).getWorkInfosByTag(manager.localCollectionKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "collections/$id").header("Authorization", token).build()
        // The GET carries the account's own token, and the test reads the data object of the
        // reply.
        val sent = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getJSONObject("data") }
        assertEquals("Tree runs", sent.getString("name"))
        // Equal versions show that after the upload the job wrote the server's version back onto
        // the local list.
        assertEquals(sent.getString("version"), library.getCollectionById(id)!!.version)
    }

    /**
     * Covers both ends of a remote list's life. A list created on the server is brought in by its
     * job; once it is deleted on the server, the next pass queues a job that removes the local
     * copy.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aListMadeElsewhereIsBroughtInByItsJobAndGoesWhenDeletedThere() {
        val app = StartedApp()
        val (_, token) = app.signIn()
        // Another device of the account makes a list, later deletes it.
        val made = Request.Builder().url(ApiEndpoint.baseUrl + "collections").header("Authorization", token)
            .post("""{"name":"Glades"}""".toRequestBody("application/json".toMediaType())).build()
        // The server picks the list's id. It is read from the create reply and used for every tag
        // and lookup below.
        val id = OkHttpClient().newCall(made).execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getString("id") }
        val manager = app.component.syncManagerProvider.get() as SyncManager
        val library = app.component.libraryRepositoryProvider.get() as StoreHolder
        // Filters to ENQUEUED because the tag keeps older entries. Once the first job is
        // cancelled, its WorkInfo stays under the same tag as CANCELLED, and a bare single() would
        // see two.
        fun queued() = WorkManager.getInstance(app.application).getWorkInfosByTag(SyncManager.REMOTE_KEY_PREFIX_COLLECTION + id).get()
            .single { it.state == WorkInfo.State.ENQUEUED }

        runBlocking { manager.runSync() }
        val refresh = queued()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(refresh.id))
        assertEquals("Glades", library.getCollectionById(id)!!.name)

        // Cancelling the first job's entry leaves only work queued by the second pass in the
        // ENQUEUED state, so queued() finds the removal job without ambiguity.
        WorkManager.getInstance(app.application).cancelWorkById(refresh.id).result.get()
        val gone = Request.Builder().url(ApiEndpoint.baseUrl + "collections/$id").header("Authorization", token).delete().build()
        OkHttpClient().newCall(gone).execute().close()
        runBlocking { manager.runSync() }
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued().id))
        // After the removal job runs, no local row remains for the id.
        assertEquals(null, library.collectionQueries.selectById(id).executeAsOneOrNull())
    }

    /**
     * A friendship made by another account between two passes must be queued for this account, and
     * its job must store the friend locally.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aFriendMadeElsewhereIsRefreshedByTheJobTheSyncPassQueues() {
        val app = StartedApp()
        val (gusId, _) = app.signIn()
        val manager = app.component.syncManagerProvider.get() as SyncManager
        // This pass runs before the friendship exists, so the friend can only appear in the next
        // pass's reply.
        runBlocking { manager.runSync() }
        // Ann takes Gus's invite link on her phone.
        val (annId, annToken) = app.register("Ann")
        val accept = Request.Builder().url(ApiEndpoint.baseUrl + "app/addFriend/$gusId").header("Authorization", annToken)
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(accept).execute().close()

        runBlocking { manager.runSync() }
        // The friend's tag is written out as the REMOTE_SYNC_FRIEND_ prefix followed by the
        // friend's id.
        val queued = WorkManager.getInstance(app.application).getWorkInfosByTag("REMOTE_SYNC_FRIEND_$annId").get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(queued.id))
        val db = app.component.databaseProvider.get() as app.ui.models.DependencyContainer
        // The friends table must hold exactly that one id.
        assertEquals(listOf(annId), db.networkClient.selectFriendIds().executeAsList())
    }

    /**
     * getOrCreateDeviceId must treat a blank stored id as absent, store a new one, and return that
     * same value on the next call.
     */
    @Test
    fun anEmptyStoredDeviceIdIsReplacedByANewOneThatIsKept() {
        WorkManagerImpl.setDelegate(null)
        // The executor given here ignores every task it receives, so no worker of this WorkManager
        // runs during the test.
        WorkManager.initialize(application, Configuration.Builder().setExecutor { }.build())
        val db = database.first
        // The parts this path must not touch are unused() proxies, so the test fails if
        // getOrCreateDeviceId reaches any of them.
        val manager = SyncManager(LifecycleTracker(), application, UserStore(application, moshi), unused(),
            RealActivityStore(db.authRepository, db.sessionStore, db.seasonQueries), RealTripStore(db.tripQueries),
            NotificationStore(db.eventQueue), unused(), unused(), unused(), unused(), unused(), db.authRepository)
        // commit() writes synchronously, so the blank value is in preferences before the first
        // call reads it.
        manager.preferences.edit().putString(SyncManager.KEY_DEVICE_ID, "").commit()

        val id = manager.getOrCreateDeviceId()
        assertTrue(id, id.isNotBlank())
        // A second call that returns the same id shows the new one was stored, not made afresh on
        // each call.
        assertEquals(id, manager.getOrCreateDeviceId())
    }

    /**
     * Queued remote-update work for a trip must be cancelled when the server reports a newer
     * version of that trip. Here version "1" is queued and the server lists version "2".
     */
    @Test
    fun aServerUpdateCancelsTheRemoteUpdateWorkStillQueuedForTheTrip() {
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(application, Configuration.Builder().setExecutor { }.build())
        val db = database.first
        val manager = SyncManager(LifecycleTracker(), application, UserStore(application, moshi), unused(),
            RealActivityStore(db.authRepository, db.sessionStore, db.seasonQueries), RealTripStore(db.tripQueries),
            NotificationStore(db.eventQueue), unused(), unused(), unused(), unused(), unused(), db.authRepository)
        val workManager = WorkManager.getInstance(application)
        // The work is built for trip-1 at version "1". Since the executor ignores tasks, it stays
        // ENQUEUED until something cancels it.
        workManager.enqueue(manager.buildUpdateTripRemoteWork("trip-1", "1")).result.get()
        val queued = workManager.getWorkInfosByTag(manager.remoteTripKey("trip-1")).get()

        // The arguments by position are: an empty list, the WorkInfos under trip-1's remote tag,
        // another empty list, and the server's entry for trip-1 at version "2". Last come the
        // functions that turn an entry into its local and remote tags.
        manager.cancelMatchingWork(emptyList(), queued, emptyList(), listOf(ResourceSync("trip-1", "2")),
            { manager.localTripKey(it.id) }, { manager.remoteTripKey(it.id) })
        // CANCELLED shows that cancelMatchingWork matched the queued work through
        // remoteTripKey("trip-1").
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(queued.single().id).get()!!.state)
    }

    /**
     * A full sync whose account calls all fail with an unknown-host error must still clear its
     * syncing state, so that a later full sync can start.
     */
    @Test
    fun aFullSyncThatFailsOfflineLetsTheNextOneStart() {
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(application, Configuration.Builder().setExecutor { }.build())
        val db = database.first
        // Every method of this AccountService throws an UncheckedIOException wrapping
        // UnknownHostException.
        val offline = java.lang.reflect.Proxy.newProxyInstance(AccountService::class.java.classLoader, arrayOf(AccountService::class.java)) { _, _, _ ->
            throw java.io.UncheckedIOException(java.net.UnknownHostException("offline"))
        } as AccountService
        val manager = SyncManager(LifecycleTracker(), application, signedIn("u-1", "Bearer t"), offline,
            RealActivityStore(db.authRepository, db.sessionStore, db.seasonQueries), RealTripStore(db.tripQueries),
            NotificationStore(db.eventQueue), unused(), unused(), unused(), unused(), unused(), db.authRepository)

        // startFullSync returns before the sync ends. The loop below polls isSyncing every 10 ms,
        // and withTimeout fails the test after 10 s if it never clears.
        manager.startFullSync()
        runBlocking { withTimeout(10_000) { while (manager.isSyncing) delay(10) } }
        // isSyncing clearing is not enough on its own; the value held by syncingSubject must also
        // end at false.
        assertEquals(false, manager.syncingSubject.value)
    }

    /**
     * With forceRefresh = true, applyFriendChanges treats the reply as the full list and reports
     * stored friends it leaves out as removed. With forceRefresh = false, it reports only the
     * entries the reply names.
     */
    @Test
    fun aFullSyncReplyDropsTheFriendsItNoLongerLists() {
        val db = database.first
        val friends = FriendManager(db.networkClient, db.analytics, unused())
        listOf("ana", "ben").forEach { db.networkClient.insertFriendship(it) }

        // Worked case: stored {ana, ben}, reply created {ben, cy}. ana is the only removal, and
        // ben and cy are both changed.
        val full = ResourceSyncData(created = listOf(ResourceSync("ben", "1"), ResourceSync("cy", "1")))
        val changes = friends.applyFriendChanges(full, forceRefresh = true)
        assertEquals(listOf("ana"), changes.removedIds)
        assertEquals(listOf("ben", "cy"), changes.changedIds)
        // The removal is applied by passing removedIds to deleteFriends. Afterwards the table
        // holds ben and cy, so cy, new in the reply, is stored as well.
        friends.deleteFriends(changes.removedIds)
        assertEquals(setOf("ben", "cy"), db.networkClient.selectFriendIds().executeAsList().toSet())

        // A delta reply names only what changed: friends it leaves out stay.
        val delta = friends.applyFriendChanges(ResourceSyncData(updated = listOf(ResourceSync("cy", "2"))), forceRefresh = false)
        // Worked case: a single updated entry for cy with forceRefresh false removes nothing and
        // changes only cy.
        assertEquals(emptyList<String>() to listOf("cy"), delta.removedIds to delta.changedIds)

        // A full reply may list a friend it keeps under updated rather than created: that friend stays.
        val updated = friends.applyFriendChanges(ResourceSyncData(created = listOf(ResourceSync("cy", "3")), updated = listOf(ResourceSync("ben", "2"))), forceRefresh = true)
        // Created entries come before updated ones in changedIds, which is why cy precedes ben
        // here.
        assertEquals(emptyList<String>() to listOf("cy", "ben"), updated.removedIds to updated.changedIds)
    }
}
