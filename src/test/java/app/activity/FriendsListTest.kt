/*
 * Checks FriendRepository.getFriends end to end. Accounts are registered and friend requests are
 * sent with raw OkHttp calls to BackendStandIn. A repository built on the app's Retrofit client
 * then fetches the list, and its FriendManager stores it in a local database. The backend runs
 * once for the class, while the database is opened per test and its driver closed after it.
 * UserStore2 and NotificationSink are dynamic proxies, so any unexpected call into them throws.
 */
package app.activity

import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.ui.models.openStartPathDatabase
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.vo.ErrorResponse
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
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
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The friends screens' list (the friend facade's getFriends), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendsListTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    /**
     * The same Moshi instance serves the database and the Retrofit client built in facade.
     */
    private val opened = openStartPathDatabase(RuntimeEnvironment.getApplication(), moshi, null)
    private val db = opened.first
    private val driver: AndroidSqliteDriver = opened.second

    @After
    fun close() = driver.close()

    /**
     * Posts with a plain OkHttpClient and returns the JSON body, or an empty object when the body
     * is empty. The Authorization response header is put under the key authorization, which
     * account() reads as the new session.
     */
    private fun call(method: String, path: String, token: String?, body: String? = null): JSONObject {
        val builder = Request.Builder().url(ApiEndpoint.baseUrl + path)
        token?.let { builder.header("Authorization", it) }
        builder.method(method, body?.toRequestBody("application/json".toMediaType()))
        OkHttpClient().newCall(builder.build()).execute().use { response ->
            return JSONObject(response.body!!.string().ifEmpty { "{}" }).put("authorization", response.header("Authorization"))
        }
    }

    /** A new account: its id and session. */
    private fun account(name: String): Pair<String, String> {
        val answer = call("POST", "account/register", null,
            """{"email":"$name${System.nanoTime()}@example.com","password":"powder-day","firstname":"$name"}""")
        return answer.getString("id") to answer.getString("authorization")
    }

    /** The signed-in account, as the friend store asks it. */
    private fun session(userId: String?): UserStore2 =
        Proxy.newProxyInstance(UserStore2::class.java.classLoader, arrayOf(UserStore2::class.java)) { _, method, args ->
            when (method.name) {
                "isLoggedIn" -> userId != null
                "getUserId" -> userId
                "isCurrentUser" -> args!![0] == userId
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserStore2

    /** The friend facade of the account signed in with [token] (no notification is touched here). */
    private fun facade(userId: String?, token: String): FriendRepository {
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        // The handler throws for every method, so a notification raised during getFriends becomes
        // a test failure.
        val notifications = Proxy.newProxyInstance(NotificationSink::class.java.classLoader, arrayOf(NotificationSink::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as NotificationSink
        // The arguments are, in constructor order: the service, the ErrorResponse converter, a
        // FriendManager on this test's database, and the notification sink.
        return FriendRepository(
            retrofit.create(FriendService::class.java),
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()),
            FriendManager(db.networkClient, db.analytics, session(userId)),
            notifications,
        )
    }

    @Test
    fun theListShowsTheFriendsTheServerKnowsAndKeepsThemOnTheDevice() = runBlocking {
        val ann = account("Ann")
        val bo = account("Bo")
        val cy = account("Cy")
        // Bo accepts Ann's request; Cy's request to Ann is still open, so Cy is no friend yet.
        call("POST", "account/friends/${bo.first}/request", ann.second, "{}")
        call("POST", "account/friends/${ann.first}/request", bo.second, "{}")
        call("POST", "account/friends/${ann.first}/request", cy.second, "{}")

        // getFriends returns the list, and its FriendManager also stores the friend ids that the
        // next assertion reads from the database.
        val friends = facade(ann.first, ann.second).getFriends().friends
        assertEquals(listOf(bo.first), friends.map { it.id })
        assertEquals(listOf(bo.first), db.networkClient.selectFriendIds().executeAsList())
    }

    @Test
    fun withoutASessionTheListIsRefusedAndNothingIsKept() = runBlocking {
        try {
            // A signed-out session with an empty token; the server's refusal must surface as
            // ApiException.
            facade(null, "").getFriends()
            fail("Listed friends without a session")
        } catch (refused: ApiException) {
        }
        // The failed call must leave no friend rows in the database.
        assertTrue(db.networkClient.selectFriendIds().executeAsList().isEmpty())
    }
}
