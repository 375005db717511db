package testsupport

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.impl.WorkManagerImpl
import app.activity.UserStore
import app.injection.SlopesComponent
import app.net.ApiEndpoint
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.MetadataChange
import java.time.Instant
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
import org.robolectric.RuntimeEnvironment

/** The app as testsupport.StartApplication started it: its DI graph, worker factory and WorkManager. */
class StartedApp {
    val application = RuntimeEnvironment.getApplication() as SlopesApplication
    val component = SlopesApplication::class.java.getDeclaredField("component")
        .apply { isAccessible = true }.get(application) as SlopesComponent
    val userStore get() = component.userStoreProvider.get() as UserStore

    /** Registers an account on the backend stand-in: its id and Authorization value. */
    fun register(name: String = "Ann"): Pair<String, String> {
        val body = """{"email":"$name${System.nanoTime()}@example.com","password":"powder-day","firstname":"$name"}"""
        val request = Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body!!.string()).getString("id") to it.header("Authorization")!!
        }
    }

    /** Registers an account on the backend stand-in and signs the app's user store in: its id and Authorization value. */
    fun signIn(): Pair<String, String> {
        val (id, token) = register()
        val store = userStore
        // The store publishes the metadata change after its new preferences are in place; subscribers
        // such as the analytics manager (which empties its queue) take it first, so wait for it too.
        val metadataPublished = java.util.concurrent.CountDownLatch(1)
        val published = store.userChanges.filter { it == MetadataChange }.subscribe { metadataPublished.countDown() }
        store.loginWithTokenAndMetadata(token, AccountMetadata(identifier = id, email = "ann@example.invalid",
            firstName = "Ann", lastName = null, avatarUrl = null, flags = emptyList(), firstSeen = Instant.ofEpochSecond(1_700_000_000)))
        runBlocking {
            withTimeout(20_000) {
                while (!store.isLoggedIn() || store.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    store.encryptedStore.value.data.first() != store.prefs) delay(10)
            }
        }
        metadataPublished.await(10, java.util.concurrent.TimeUnit.SECONDS)
        published.dispose()
        return id to token
    }

    /** Runs the job [job] with [input] the way WorkManager does, through the app's worker factory. */
    fun run(job: Class<out ListenableWorker>, input: Data = Data.EMPTY): ListenableWorker.Result {
        val factory = application.workConfig.workerFactory
        val worker = factory.createWorkerWithDefaultFallback(application, job.name, directWorkerParameters(factory, input))
        return worker.startWork().get()
    }

    /**
     * Runs the work [id] that the app queued in its WorkManager (whose scheduler does not start it under
     * Robolectric) through the app's worker factory, with the input the app gave it.
     */
    fun runQueued(id: UUID): ListenableWorker.Result {
        val spec = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            WorkManagerImpl.getInstance(application).workDatabase.workSpecDao().getWorkSpec(id.toString())!!
        }
        @Suppress("UNCHECKED_CAST")
        return run(Class.forName(spec.workerClassName) as Class<out ListenableWorker>, spec.input)
    }
}
