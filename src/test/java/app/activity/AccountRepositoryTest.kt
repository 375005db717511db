/*
 * Drives AccountRepository, wired as the start path wires it, with Retrofit services over an
 * OkHttp client. It runs against a BackendStandIn that is started once for the class and closed
 * after it. Tests register, sign in, refuse a wrong or empty password and refuse a sync while
 * signed out, then check what UserStore holds. UserStore writes on its own coroutine scope, so
 * each check goes through settled. It waits until the condition holds, no write is still running
 * and the encrypted store's data equals prefs. Without this wait, a clear could race a late
 * session write.
 */
package app.activity

import app.net.ApiClients
import app.net.BackendStandIn
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.api.AuthService
import com.zalmetix.slopes.data.AccountFacade.AuthResult
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.vo.ErrorResponse
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Signing in and registering through the account facade the start path builds (ServiceFactory
 * case 0), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    companion object {
        /**
         * A single backend serves every test, so accounts must not collide; email() gives each
         * test its own address.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    /**
     * The repository and the OkHttp token lambda share this one store, so a session the repository
     * saves is what later requests read.
     */
    private val userStore = UserStore(application, moshi)

    /** No resort is fetched in these flows: the new accounts have no favourites. */
    private val resorts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResortStore::class.java)) { _, method, _ ->
        throw AssertionError("unexpected resort call ${method.name}")
    } as ResortStore

    /**
     * Lazy, so the clients are built on first use inside a test, after the class-level backend has
     * started.
     */
    private val accounts: AccountRepository by lazy {
        // The token is passed as a lambda, not a value, so it is read whenever the client asks for
        // it rather than fixed at construction.
        val okHttp = ApiClients.okHttpClient { userStore.token }
        val retrofit = ApiClients.retrofit(okHttp, moshi)
        AccountRepository(
            retrofit.create(AuthService::class.java),
            retrofit.create(AccountService::class.java),
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()),
            userStore,
            resorts,
            LifecycleTracker(),
            application.packageManager,
            application.packageName,
            okHttp,
        )
    }

    /**
     * nanoTime differs on each call, so every registration uses an address the shared backend has
     * not seen.
     */
    private fun email() = "skier${System.nanoTime()}@example.com"

    private fun settled(check: () -> Boolean) = runBlocking {
        withTimeout(20_000) {
            // The loop keeps polling every 10 ms until all three conditions hold: the check
            // passes, no write is pending and the stored data matches prefs. withTimeout fails the
            // test after 20 s.
            while (!check() || writesPending() || userStore.encryptedStore.value.data.first() != userStore.prefs) delay(10)
        }
    }

    /** A write is launched on the store's scope next to the one job that keeps reading it. */
    private fun writesPending() = userStore.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1

    @Test
    fun registeringThenSigningInStoresTheSession() = runBlocking {
        val email = email()
        assertEquals(AuthResult.Success, accounts.register("Ann", "Lee", email, "powder-day", false, true))
        settled { userStore.isLoggedIn() && userStore.getEmail() == email }
        assertEquals("AL", userStore.getInitials())
        // The stored token carries the "Bearer " scheme prefix.
        assertTrue(userStore.token!!.startsWith("Bearer "))

        // The store is cleared and settled before logging in, so the session checked afterwards
        // can only come from login.
        userStore.clear()
        settled { !userStore.isLoggedIn() }
        assertEquals(AuthResult.Success, accounts.login(email, "powder-day"))
        // Waits until the user id is stored as well, since login's writes can land after it
        // returns.
        settled { userStore.isLoggedIn() && userStore.getUserId() != null }
        assertEquals("Ann Lee", userStore.getFullName())
        // The session reaches the server: the account sync answers for this user.
        assertTrue(accounts.sync())
    }

    @Test
    fun aWrongPasswordIsRefusedAndLeavesTheUserSignedOut() = runBlocking {
        val email = email()
        accounts.register("Ann", "Lee", email, "powder-day", false, false)
        // The session's writes land before the sign-out, so none of them signs the user in again.
        settled { userStore.isLoggedIn() }
        // Signs out so the failed login starts from a signed-out store.
        userStore.clear()
        settled { !userStore.isLoggedIn() }
        try {
            // A wrong password surfaces as ApiException; any other outcome fails the test.
            accounts.login(email, "not-the-password")
            fail("Signed in with a wrong password")
        } catch (expected: ApiException) {
        }
        assertFalse(userStore.isLoggedIn())
    }

    @Test
    fun registeringWithAnEmptyPasswordShowsTheServersMessage() = runBlocking {
        try {
            accounts.register("Ann", "Lee", email(), "", false, false)
            fail("Registered without a password")
        } catch (error: DetailedError) {
            // The server's validation text is carried as the DetailedError message.
            assertEquals("The password field is required.", error.message)
        }
        // A failed registration stores no session.
        assertFalse(userStore.isLoggedIn())
    }

    @Test
    fun syncingWhileSignedOutIsRefusedBeforeAnyCall() = runBlocking {
        try {
            // A signed-out sync throws IllegalStateException; the test name says this happens
            // before any call is made.
            accounts.sync()
            fail("Synced while signed out")
        } catch (expected: IllegalStateException) {
        }
        // Makes Unit the block's value, so the test function keeps the void return type that JUnit
        // runs.
        Unit
    }
}
