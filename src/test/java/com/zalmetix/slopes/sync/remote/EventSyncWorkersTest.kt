/*
 * Tests the create, update and delete event workers. Each test instance opens a new database. Over
 * its preferencesA sits an app.activity.EventRepository, which stores the events. An
 * app.event.EventRepository joins that store to an EventRepository2 built on a Retrofit
 * EventService. A factory maps each worker class name to a constructor that shares that store, so
 * store.read sees what a worker wrote. One test runs the three jobs in order through StartedApp on
 * one event. The other runs the create worker directly with inputs that must fail.
 */
package com.zalmetix.slopes.sync.remote

import app.activity.EventRepository2
import app.net.call.ErrorConverter
import com.zalmetix.slopes.vo.ErrorResponse
import testsupport.directWorkerParameters
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.UserStore
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.event.EventRepository
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.sync.SplitActivityLauncher
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.EventService
import java.time.Instant
import java.time.LocalDate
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
 * The jobs a sync (or a "sync" push) queues for the user's events, built by a worker factory with
 * the app's event store and event repository, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EventSyncWorkersTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same Moshi, with Instant and LocalDate adapters from ra.J_2, goes to the database, the
     * store, UserStore and Retrofit.
     */
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    private val driver: AndroidSqliteDriver
    private val store: app.activity.EventRepository

    init {
        // A new database per test instance; the driver is closed after each test.
        val (database, d) = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi)
        driver = d
        store = app.activity.EventRepository(database.preferencesA, moshi)
    }

    @After
    fun close() = driver.close()

    /**
     * Registers a new account under a nanoTime email and returns only its Authorization header.
     * The body is never read.
     */
    private fun session(): String {
        val body = """{"email":"racer${System.nanoTime()}@example.com","password":"powder-day","firstname":"Kim"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return it.header("Authorization")!! }
    }

    /**
     * Builds a new Retrofit client for each token. Error bodies are converted to ErrorResponse
     * through the ErrorConverter.
     */
    private fun events(token: String): EventRepository {
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        val errors: ErrorConverter = retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf())
        return EventRepository(store, EventRepository2(retrofit.create(EventService::class.java), errors), UserStore(context as android.app.Application, moshi))
    }

    private fun <W : ListenableWorker> worker(job: Class<W>, token: String, input: Data): W {
        val events = events(token)
        // Gives a fixed device id. startFullSync throws AssertionError, so a job that starts a
        // full sync fails the test.
        val devices = object : SplitActivityLauncher {
            override fun getOrCreateDeviceId() = "device-under-test"
            override val workInfos = androidx.lifecycle.MutableLiveData(false)
            override fun startFullSync() = throw AssertionError("the job started a full sync")
        }
        // Each known worker name gets a worker sharing this instance's store; other names get
        // null.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters) =
                when (workerClassName) {
                    CreateEventFromRemoteSyncWorker::class.java.name -> CreateEventFromRemoteSyncWorker(appContext, params, events, store)
                    UpdateEventFromRemoteSyncWorker::class.java.name -> UpdateEventFromRemoteSyncWorker(appContext, params, devices, events, store)
                    DeleteEventFromRemoteSyncWorker::class.java.name -> DeleteEventFromRemoteSyncWorker(appContext, params, store)
                    else -> null
                }
        }
        val parameters = directWorkerParameters(factory, input)
        // The cast is unchecked. The factory must return an instance of job for job.name.
        @Suppress("UNCHECKED_CAST")
        return factory.createWorkerWithDefaultFallback(context, job.name, parameters) as W
    }

    /**
     * Every worker here is expected to be a CoroutineWorker; any other kind throws
     * ClassCastException on the cast.
     */
    private fun run(worker: ListenableWorker) = runBlocking { (worker as CoroutineWorker).doWork() }

    /**
     * The id under which the tests expect the event joined as "vertical-winter" to be stored.
     */
    private val eventId = "e7e00001-0001-4e00-8a00-000000000001"

    @Test
    @Config(application = testsupport.StartApplication::class)
    fun anEventJoinedElsewhereArrivesInTheAppIsRefreshedAndGoes() {
        val app = StartedApp()
        val (_, token) = app.signIn()
        // Reads through the app's own repository, because the jobs below run with the app's
        // injection.
        val here = app.component.eventRepositoryProvider.get() as app.activity.EventRepository
        // Joined on another device: only the server knows it.
        runBlocking { events(token).joinEvent("vertical-winter", false) }

        // The create job brings the event in under eventId.
        assertEquals(ListenableWorker.Result.success(), app.run(CreateEventFromRemoteSyncWorker::class.java, workDataOf(PAYLOAD_KEY to eventId)))
        val before = here.read(eventId)!!.participant_count

        // Someone else joins: the refresh brings the new count.
        runBlocking { events(session()).joinEvent("vertical-winter", false) }
        assertEquals(ListenableWorker.Result.success(), app.run(UpdateEventFromRemoteSyncWorker::class.java, workDataOf(PAYLOAD_KEY to eventId)))
        // The update job stores the server's new count; for example, a count of 1 before becomes
        // 2.
        assertEquals(before + 1, here.read(eventId)!!.participant_count)

        // The delete job needs no network: its worker is built with the store only.
        assertEquals(ListenableWorker.Result.success(), app.run(DeleteEventFromRemoteSyncWorker::class.java, workDataOf(PAYLOAD_KEY to eventId)))
        assertNull(here.read(eventId))
    }

    @Test
    fun anUnknownEventIsNotStoredAndAJobWithoutAnIdFails() {
        val token = session()
        // A random UUID that the server has never seen.
        val unknown = UUID.randomUUID().toString()
        assertEquals(ListenableWorker.Result.failure(),
            run(worker(CreateEventFromRemoteSyncWorker::class.java, token, workDataOf(PAYLOAD_KEY to unknown))))
        // The failed create left nothing stored under that id.
        assertNull(store.read(unknown))

        val empty = workDataOf(PAYLOAD_KEY to "")
        // For an empty id the failure carries the input data back as its output, so it equals
        // failure(empty).
        assertEquals(ListenableWorker.Result.failure(empty),
            run(worker(CreateEventFromRemoteSyncWorker::class.java, token, empty)))
    }
}
