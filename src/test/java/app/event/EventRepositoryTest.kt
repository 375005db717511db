/*
 * Checks the event repository's join, leave and lookup calls against a backend created once for
 * the class, and what each call leaves in the local event store. Each test instance opens its own
 * database in the constructor, and @After closes it. A raw HTTP call registers a new account, and
 * the Authorization header it returns becomes the session. The repository is then assembled over
 * that session from the Retrofit client, the error converter and the user store. The tests cover
 * join then leave, a leave the server refuses, and a signed-out read.
 */
package app.event

import app.activity.EventRepository2
import app.net.call.ErrorConverter
import com.zalmetix.slopes.vo.ErrorResponse
import app.activity.UserStore
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.EventService
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * Joining and leaving an event through the start path's event repository (the server's answer kept
 * in the event table of the app's database), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EventRepositoryTest {
    /**
     * One backend instance serves every test in the class: it is built before the first test and
     * closed after the last.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    /**
     * The same Moshi is handed to the database opener, the event store, the repository's Retrofit
     * client and UserStore, so every layer reads Instant and LocalDate values with the same
     * adapters.
     */
    private val moshi = Moshi.Builder()
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .build()
    private val driver: AndroidSqliteDriver
    private val store: app.activity.EventRepository

    /**
     * JUnit builds a new instance per test method, so each test gets a fresh database; the driver
     * is kept only so close() can release it.
     */
    init {
        val (database, d) = openStartPathDatabase(application, moshi)
        driver = d
        store = app.activity.EventRepository(database.preferencesA, moshi)
    }

    @After
    fun close() = driver.close()

    /**
     * Sends a request straight to the backend, outside the repository. The token goes into the
     * Authorization header as given, and a null body sends none, as OkHttp needs for GET and
     * DELETE. The response is returned open, so callers close it.
     */
    private fun call(method: String, path: String, token: String?, body: String? = null): okhttp3.Response {
        val builder = Request.Builder().url(ApiEndpoint.baseUrl + path)
        token?.let { builder.header("Authorization", it) }
        builder.method(method, body?.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(builder.build()).execute()
    }

    /** A new account's session (its Authorization value). */
    private fun session(): String {
        // nanoTime makes every registered address distinct, so repeated calls in one run never
        // reuse an account.
        val body = """{"email":"racer${System.nanoTime()}@example.com","password":"powder-day","firstname":"Kim"}"""
        // The !! fails the test at once if registration returns no Authorization header; use
        // closes the response after the header is read.
        call("POST", "account/register", null, body).use { return it.header("Authorization")!! }
    }

    // Built as the app builds it: the event store, the event service's facade, the account.
    private fun repository(token: String?): EventRepository {
        // The client reads the token through the lambda; a null token gives the signed-out client
        // the third test uses.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        // The error converter comes from the same Retrofit instance, so error bodies are decoded
        // with this Moshi.
        val errors: ErrorConverter = retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf())
        return EventRepository(store, EventRepository2(retrofit.create(EventService::class.java), errors), UserStore(application, moshi))
    }

    @Test
    fun joiningAnEventKeepsItOnTheDeviceAndLeavingRemovesIt() = runBlocking {
        val events = repository(session())

        val joined = events.joinEvent("vertical-winter", true)
        assertEquals("vertical-winter", joined.slug)
        // Joining writes the event to the store under the id the server returned.
        assertTrue(store.hasEvent(joined.id))
        // The first emission of observeEvents lists exactly the one joined event.
        assertEquals(listOf(joined.id), events.observeEvents().first().map { it.id })
        // Found by the slug a link carries as well as by its id.
        assertEquals(joined.id, events.getEventBySlug("vertical-winter")?.id)
        assertEquals(joined.title, events.getEventBySlug(joined.id)?.title)

        // A successful leave removes the row from the store, and the observed list then emits
        // empty.
        events.leaveEvent(joined.id)
        assertFalse(store.hasEvent(joined.id))
        assertTrue(events.observeEvents().first().isEmpty())
    }

    @Test
    fun aLeaveTheServerRefusesKeepsTheStoredEvent() = runBlocking {
        // The token is kept so the raw DELETE below acts as the same user the repository signs in
        // as.
        val token = session()
        val events = repository(token)
        val joined = events.joinEvent("vertical-winter", false)
        // Left on another device: the server no longer has this user in the event.
        call("DELETE", "events/${joined.id}/leave", token).close()

        try {
            events.leaveEvent(joined.id)
            fail("The server accepted leaving an event the user is not in")
        } catch (refused: HttpException) {
            // The server answers 404 once the user is no longer in the event, and the repository
            // lets the HttpException through.
            assertEquals(404, refused.code())
        }
        // The row is still stored, so the refused call leaves the local event in place.
        assertNotNull(store.findById(joined.id))
    }

    @Test
    fun signedOutTheEventIsReadFromThePublicPageAndNotStored() = runBlocking {
        // With no token, getEvent reads the event's public page.
        val events = repository(null)

        val event = events.getEvent("vertical-winter")
        assertEquals("vertical-winter", event.slug)
        // The signed-out read returns the event but does not write it to the store.
        assertNull(store.findById(event.id))

        // A private event has no public page.
        try {
            events.getEvent("club-days")
            fail("A private event was shown signed out")
        } catch (refused: HttpException) {
            assertEquals(404, refused.code())
        }
    }
}
