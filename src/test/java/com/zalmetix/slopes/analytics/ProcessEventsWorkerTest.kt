package com.zalmetix.slopes.analytics

import testsupport.directWorkerParameters
import analytics.AnalyticsManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.activity.UserStore
import app.deeplink.AppPreferences
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.sync.SplitActivityLauncher
import app.ui.models.openStartPathDatabase
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AnalyticsService
import com.zalmetix.slopes.data.AccountMetadata
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The analytics job, built by a worker factory and run against the backend stand-in: queued server events are sent and leave the queue. */
@RunWith(RobolectricTestRunner::class)
class ProcessEventsWorkerTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .build()

    /** A new account's Authorization value. */
    private fun signUp(): String {
        val body = """{"email":"rider${System.nanoTime()}@example.com","password":"powder-day","firstname":"Ann"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return it.header("Authorization")!! }
    }

    private fun UserStore.settled() = runBlocking {
        withTimeout(10_000) {
            while (!isLoggedIn() || scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                encryptedStore.value.data.first() != prefs) delay(10)
        }
    }

    @Test
    fun queuedEventsAreSentAndRemoved() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
        val token = signUp()
        val userStore = UserStore(application, moshi)
        userStore.loginWithTokenAndMetadata(token, AccountMetadata(
            identifier = "user-1", email = "ann@example.invalid", firstName = "Ann", lastName = null, avatarUrl = null,
            flags = emptyList(), firstSeen = Instant.ofEpochSecond(1_700_000_000)))
        userStore.settled()
        val database = openStartPathDatabase(application, moshi, null)
        val devices = object : SplitActivityLauncher {
            override fun getOrCreateDeviceId() = "device-under-test"
            override val workInfos = androidx.lifecycle.MutableLiveData(false)
            override fun startFullSync() = throw AssertionError("the job started a full sync")
        }
        val manager = AnalyticsManager(application, devices, moshi, userStore, AppPreferences(application),
            database.first.authRepository, database.first.sessionStore)
        val sent = ServerEvent("share", Instant.parse("2026-02-03T09:00:00Z"), mapOf("content_type" to "activity"))
        manager.serverEvents = listOf(sent)

        val service = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi).create(AnalyticsService::class.java)
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, params: WorkerParameters) =
                if (workerClassName == ProcessEventsWorker::class.java.name)
                    ProcessEventsWorker(appContext, params, userStore, manager, service) else null
        }
        val parameters = directWorkerParameters(factory)
        val worker = factory.createWorkerWithDefaultFallback(application, ProcessEventsWorker::class.java.name, parameters) as ProcessEventsWorker

        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(emptyList<ServerEvent>(), manager.serverEvents)
        database.second.close()
    }
}
