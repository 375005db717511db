/*
 * Tests two notification sync workers against a BackendStandIn that starts once for the class.
 * Helpers register accounts and send friend requests over plain OkHttp. They read the server's
 * sync feed for the new notification's id and version. They build the worker through a
 * WorkerFactory whose Retrofit client sends a fixed Authorization value. Some tests run workers by
 * class name through StartedApp and the app's own injection. The others call doWork directly on a
 * database opened for each test instance and closed after it.
 */
package com.zalmetix.slopes.sync.remote

import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.ui.models.DependencyContainer
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant
import kotlinx.coroutines.runBlocking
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
 * The job that brings a notification made on the server into the inbox, built by a worker factory
 * and run against the backend stand-in: a friend request to the signed-in user. Also the job that
 * deletes here a notification deleted on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CreateNotificationFromRemoteSyncWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    // NotificationAction's generated adapter calls Moshi through the kotlin.jvm forwarders, which
    // load outside Robolectric's sandbox; the test reads the actions with this one instead.
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(NotificationAction::class.java, object : JsonAdapter<NotificationAction>() {
            // Reads the whole object as a map. name, label, kind and url must be strings or the
            // cast throws. A missing or null is_default becomes false.
            override fun fromJson(reader: JsonReader): NotificationAction {
                val values = reader.readJsonValue() as Map<*, *>
                return NotificationAction(values["name"] as String, values["label"] as String, values["kind"] as String,
                    values["url"] as String, values["is_default"] as Boolean? ?: false)
            }

            // Writes the same five keys that fromJson reads, so a stored action reads back
            // unchanged. A null action throws on value!! rather than being written as JSON null.
            override fun toJson(writer: JsonWriter, value: NotificationAction?) {
                writer.beginObject().name("name").value(value!!.name).name("label").value(value.label)
                    .name("kind").value(value.kind).name("url").value(value.url).name("is_default").value(value.isDefault)
                writer.endObject()
            }
        })
        .build()

    /**
     * Shared by the worker factory and the assertions of the tests that do not use StartedApp, so
     * what a worker writes is what the test reads.
     */
    private val database: DependencyContainer
    private val driver: AndroidSqliteDriver

    /**
     * JUnit makes a new instance for each test, so each test gets its own database. It is opened
     * with this Moshi so stored actions go through the adapter above.
     */
    init {
        val (db, d) = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi)
        database = db
        driver = d
    }

    /**
     * Closes the driver after each test so one test's connection does not carry into the next.
     */
    @After
    fun close() = driver.close()

    /**
     * Talks to the server directly, without the app's Retrofit client. A null token sends no
     * Authorization header, which is what registration needs. A null body suits GET only, because
     * OkHttp rejects POST without a body. The caller must close the response.
     */
    private fun call(method: String, path: String, token: String?, body: String? = null): okhttp3.Response {
        val builder = Request.Builder().url(ApiEndpoint.baseUrl + path)
        token?.let { builder.header("Authorization", it) }
        builder.method(method, body?.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(builder.build()).execute()
    }

    /** A new account: its id and the Authorization value of its session. */
    private fun account(name: String): Pair<String, String> {
        // The nanoTime suffix gives each registration its own email, so repeated runs against the
        // shared backend do not collide on an address.
        val body = """{"email":"$name${System.nanoTime()}@example.com","password":"powder-day","firstname":"$name"}"""
        // The id comes from the JSON body and the session value from the Authorization response
        // header. That value is later sent back unchanged as the request header.
        call("POST", "account/register", null, body).use { response ->
            return JSONObject(response.body!!.string()).getString("id") to response.header("Authorization")!!
        }
    }

    /** The job as the app's worker factory builds it, signed in as [token]. */
    private fun worker(token: String, input: Data): CreateNotificationFromRemoteSyncWorker {
        // The lambda always returns the fixed token, so every request the worker makes is signed
        // in as that account.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        // Answers only for CreateNotificationFromRemoteSyncWorker. For any other name it returns
        // null and leaves that name to WorkManager's default fallback.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                if (workerClassName == CreateNotificationFromRemoteSyncWorker::class.java.name) {
                    // The worker's queries and its NotificationStore share database.eventQueue, so
                    // both work on the same table.
                    CreateNotificationFromRemoteSyncWorker(
                        appContext, workerParameters, database.eventQueue, retrofit.create(NotificationService::class.java),
                        retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()), NotificationStore(database.eventQueue),
                    )
                } else null
        }
        // Carries input as the worker's input data, as WorkManager would pass it.
        val parameters = directWorkerParameters(factory, input)
        return factory.createWorkerWithDefaultFallback(context, CreateNotificationFromRemoteSyncWorker::class.java.name, parameters)
            as CreateNotificationFromRemoteSyncWorker
    }

    /** The friend request notification the server made for [token]'s user, with its version. */
    private fun createdNotification(token: String): Pair<String, String?> {
        // Takes the first entry of notifications.created, so the friend request must be at index
        // 0. An empty array throws JSONException.
        call("GET", "account/sync", token).use { response ->
            val created = JSONObject(response.body!!.string()).getJSONObject("notifications").getJSONArray("created")
            val entry = created.getJSONObject(0)
            // optString gives "" for a missing version, and takeIf turns that into null. For
            // example, {"id":"n1"} gives ("n1", null), and the job input then holds no version.
            return entry.getString("id") to entry.optString("version").takeIf { it.isNotEmpty() }
        }
    }

    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aFriendRequestMadeOnTheServerReachesTheAppsInbox() {
        // StartedApp needs the StartApplication given in @Config, which is why only these tests
        // carry it.
        val app = StartedApp()
        val (_, annToken) = account("Ann")
        val (gusId, gusToken) = app.signIn()
        // Ann's request to Gus makes the server create the notification for Gus. Only that side
        // effect matters, so the response is closed at once.
        call("POST", "account/friends/$gusId/request", annToken, "{}").close()
        val (notificationId, version) = createdNotification(gusToken)

        val input = workDataOf(KEY_NOTIFICATION_ID to notificationId, KEY_REMOTE_VERSION to version)
        // app.run builds the worker through the app's own factory and injection, not through
        // worker() above.
        assertEquals(ListenableWorker.Result.success(), app.run(CreateNotificationFromRemoteSyncWorker::class.java, input))

        // Reads through the app's databaseProvider, not this test's database field, because the
        // app ran the job.
        val inbox = (app.component.databaseProvider.get() as DependencyContainer).eventQueue
        val stored = inbox.selectById(notificationId).executeAsOne()
        assertEquals("friend_request", stored.type)
        // The labels come through the NotificationAction adapter in the order the server sent
        // them.
        assertEquals(listOf("Accept", "Decline"), stored.actions.map { it.label })
        // A notification just brought in is the only unread id.
        assertEquals(listOf(notificationId), inbox.selectUnreadIds().executeAsList())
        // The stored copy has the server's version now, so a second run fetches nothing.
        app.userStore.logout()
        // Polls every 10 ms until the logout has taken effect before the second run.
        while (app.userStore.isLoggedIn()) Thread.sleep(10)
        // The second run succeeds with no one signed in, which matches the stored version already
        // being the server's.
        assertEquals(ListenableWorker.Result.success(), app.run(CreateNotificationFromRemoteSyncWorker::class.java, input))
    }

    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aNotificationDeletedInTheInboxIsDeletedOnTheServer() {
        val app = StartedApp()
        val (_, annToken) = account("Ann")
        val (gusId, gusToken) = app.signIn()
        call("POST", "account/friends/$gusId/request", annToken, "{}").close()
        val (notificationId, _) = createdNotification(gusToken)

        // The job the inbox files when a notification is deleted there.
        val input = workDataOf(KEY_NOTIFICATION_ID to notificationId)
        // Runs the local-side delete job with only the id, as the inbox files it.
        assertEquals(ListenableWorker.Result.success(),
            app.run(com.zalmetix.slopes.sync.local.DeleteNotificationFromLocalSyncWorker::class.java, input))
        // After the job, the server answers 404 to Gus's GET for that notification.
        assertEquals(404, call("GET", "notifications/$notificationId", gusToken).use { it.code })
    }

    @Test
    fun aNotificationTheServerNoLongerHasIsDroppedHere() {
        // The account only supplies a valid session; gone-1 was never created on the server.
        val (_, token) = account("Ann")
        // Stores gone-1 locally at version v0, unread and with no actions.
        database.eventQueue.insertOrReplace("gone-1", "v0", "news", "Old", "Old news", false, null, Instant.now(), null,
            emptyList(), null, null, null, false)
        // The remote version v1 differs from the stored v0, and the server has no such id.
        val input = workDataOf(KEY_NOTIFICATION_ID to "gone-1", KEY_REMOTE_VERSION to "v1")
        // doWork is called directly in runBlocking, outside WorkManager.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker(token, input).doWork() })
        // The whole table is empty, so the stale row was removed rather than only marked.
        assertTrue(database.eventQueue.selectAll().executeAsList().isEmpty())
    }

    @Test
    fun aNotificationDeletedOnTheServerIsDeletedHere() {
        // This worker needs only the store, so the test signs in no one.
        database.eventQueue.insertOrReplace("gone-2", "v0", "news", "Old", "Old news", false, null, Instant.now(), null,
            emptyList(), null, null, null, false)
        // Returns this worker for any class name.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                DeleteNotificationFromRemoteSyncWorker(appContext, workerParameters, NotificationStore(database.eventQueue))
        }
        val worker = factory.createWorkerWithDefaultFallback(context, DeleteNotificationFromRemoteSyncWorker::class.java.name,
            directWorkerParameters(factory, workDataOf(KEY_NOTIFICATION_ID to "gone-2"))) as DeleteNotificationFromRemoteSyncWorker
        // The stored row is removed with no server call in the chain.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(database.eventQueue.selectAll().executeAsList().isEmpty())
    }

    @Test
    fun aJobWithAnEmptyNotificationIdFails() {
        // An empty id fails with plain failure(), which carries no output data.
        val input = workDataOf(KEY_NOTIFICATION_ID to "")
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker("Bearer nobody", input).doWork() })
    }
}
