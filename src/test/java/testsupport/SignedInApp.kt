package testsupport

import app.activity.AccountRepository
import app.activity.UserStore
import app.sync.SyncManager
import app.injection.SlopesComponent
import com.zalmetix.slopes.SlopesApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** The running app's DI graph (what SlopesApplication built at start) and its signed-in user. */
object AppGraph {
    val component: SlopesComponent
        get() = SlopesApplication::class.java.getDeclaredField("component")
            .apply { isAccessible = true }.get(RuntimeEnvironment.getApplication()) as SlopesComponent

    val userStore: UserStore get() = component.userStoreProvider.get() as UserStore

    /**
     * Registers a new account through the app's account repository (the sign-in screen's) against
     * the backend stand-in and waits until the user store holds the session and the sync pass the
     * sign-in starts is over; the user's id. (That pass, started on the main thread when the store
     * publishes the sign-in from its own coroutine, answers in full: run alongside a test's first
     * steps, it drops a friendship made meanwhile that its answer does not list.)
     */
    fun signIn(first: String = "Ann"): String {
        val sync = component.syncManagerProvider.get() as SyncManager
        val id = runBlocking {
            val accounts = component.purchaseRepositoryProvider.get() as AccountRepository
            accounts.register(first, "Lee", "${first.lowercase()}${System.nanoTime()}@example.com", "powder-day", false, false)
            withTimeout(20_000) { while (!userStore.isLoggedIn() || userStore.getUserId() == null) delay(10) }
            userStore.getUserId()!!
        }
        awaitThat("the sign-in's sync pass") { sync.lastActivitySyncToken != null && !sync.isSyncing }
        return id
    }
}

/** Another account on the backend stand-in, sending what a friend's phone would send. */
class OtherSkier private constructor(private val baseUrl: String, session: Pair<String, String>) {
    val token = session.first
    val id = session.second

    constructor(baseUrl: String, first: String) : this(baseUrl, register(baseUrl, first))

    companion object {
        private val http = OkHttpClient()

        private fun register(baseUrl: String, first: String): Pair<String, String> {
            val body = JSONObject().put("email", "${first.lowercase()}${System.nanoTime()}@example.com")
                .put("password", "powder-day").put("firstname", first).put("lastname", "Vale")
            http.newCall(Request.Builder().url(baseUrl + "account/register").post(json(body)).build()).execute().use {
                return it.header("Authorization")!! to JSONObject(it.body!!.string()).getString("id")
            }
        }

        /** The app's signed-in user, calling the stand-in directly (what another of their devices sends). */
        fun appUser(baseUrl: String) = OtherSkier(baseUrl, AppGraph.userStore.token!! to AppGraph.userStore.getUserId()!!)

        private fun json(o: JSONObject) = o.toString().toRequestBody("application/json".toMediaType())
    }

    /** Calls the stand-in as this skier; the answer's JSON (status 2xx required). */
    fun call(method: String, path: String, body: JSONObject? = null): JSONObject {
        val request = Request.Builder().url(baseUrl + path).header("Authorization", token)
            .method(method, body?.let { json(it) } ?: if (method == "GET") null else json(JSONObject())).build()
        http.newCall(request).execute().use {
            val text = it.body!!.string()
            check(it.isSuccessful) { "$method $path: ${it.code} $text" }
            return JSONObject(text.ifEmpty { "{}" })
        }
    }
}

/**
 * Runs the work that WorkManager holds under [tag] (its jobs wait for a job scheduler that
 * Robolectric does not run) through this app's worker factory, then cancels it as done; how many ran.
 */
fun runEnqueuedWork(tag: String): Int {
    val app = RuntimeEnvironment.getApplication()
    val work = androidx.work.WorkManager.getInstance(app) as androidx.work.impl.WorkManagerImpl
    // WorkManager's instance (and its configuration) is the first test app's in the JVM: this app's factory makes the workers.
    val factory = (app as SlopesApplication).workConfig.workerFactory
    val enqueued = work.getWorkInfosByTag(tag).get().filter { it.state == androidx.work.WorkInfo.State.ENQUEUED }
    enqueued.forEach { info ->
        val spec = java.util.concurrent.CompletableFuture.supplyAsync { work.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!! }.get()
        val worker = factory.createWorkerWithDefaultFallback(app, spec.workerClassName, directWorkerParameters(factory, spec.input))!!
        val running = worker.startWork()
        awaitThat("${spec.workerClassName}") { running.isDone }
        val result = running.get()
        check(result is androidx.work.ListenableWorker.Result.Success) { "${spec.workerClassName}: $result" }
        work.cancelWorkById(info.id).result.get()
    }
    return enqueued.size
}

/**
 * [instance] with the fields the app's injectors set: a fragment from MainActivity's fragment
 * injector table (AppInjectorComponent's, as the fragment's onAttach asks its activity), anything
 * else from the application's.
 */
fun <T : Any> injected(instance: T): T {
    val injector = if (instance is androidx.fragment.app.Fragment) app.injection.AppInjectorComponent(AppGraph.component).createInjectorMap()
    else (RuntimeEnvironment.getApplication() as SlopesApplication).androidInjector()!!
    injector.inject(instance)
    return instance
}

/** Waits (up to 60 s, as awaitValue) until [check] holds, running the main looper meanwhile. */
fun awaitThat(what: String, check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (!check()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
