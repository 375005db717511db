/*
 * Runs the app's Retrofit service interfaces end to end against a backend started once for the
 * class. Requests and responses pass through the same Moshi adapter chain. One OkHttp interceptor
 * reads the mutable session field on every call, so a test switches accounts by assigning session
 * between calls. Failed responses are turned into app errors with ApiException.from, and their
 * user messages are checked against the server's text.
 */
package com.zalmetix.slopes.api

import app.activity.ApiException
import app.activity.DetailedError
import app.activity.NoneValue
import app.conditions.NumericValue
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.records.ActivityType2
import app.records.LiftType
import app.records.SportType
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource
import app.util7.JsonAdapterFactory
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.zalmetix.slopes.data.R
import com.zalmetix.slopes.util.ActivitySourceAdapter
import com.zalmetix.slopes.util.EquipmentTypeAdapter
import com.zalmetix.slopes.util.SportTypeAdapter
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.zalmetix.slopes.vo.RegisterBody
import com.zalmetix.slopes.vo.SignInBody
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's Retrofit services against the backend stand-in (stubs/server/server.py, started on a
 * free port; -Dslopes.backend points at it as in StartApp): Moshi and Retrofit built as
 * app.injection.MoshiProvider and ModuleFactory build them, the session's Authorization value sent
 * as the server gave it at sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {

    /**
     * The backend is started once for the whole class and closed after the last test, so each test
     * registers its own accounts instead of relying on another test's data.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    /** The Moshi instance as MoshiProvider builds it. */
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(ZoneOffset::class.java, ra.J_2(12))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .add(NumericValue::class.java, ra.J_2(11))
        .add(TimeOfDay::class.java, EnumJsonAdapter.create(TimeOfDay::class.java).withUnknownFallback(TimeOfDay.UNKNOWN))
        .add(ActivityType2::class.java, EnumJsonAdapter.create(ActivityType2::class.java).withUnknownFallback(ActivityType2.UNKNOWN))
        .add(LiftType::class.java, EnumJsonAdapter.create(LiftType::class.java).withUnknownFallback(LiftType.OTHER))
        .add(EquipmentTypeAdapter())
        .add(SportTypeAdapter())
        .add(ActivitySourceAdapter())
        .add(EmptyArrayAsMapAdapter())
        .build()

    /** The Authorization value of the signed-in session; null while signed out. */
    private var session: String? = null

    /**
     * The interceptor reads session when each request is sent, not when the client is built, so
     * assigning session changes the account the next call acts as. While session is null the
     * request goes out as built.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = session
            val request = if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", token).build()
            chain.proceed(request)
        }
        .build()

    /**
     * Retrofit rejects a base URL without a trailing slash, and the raw call in the last test
     * relies on that slash when it appends a path.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ApiEndpoint.baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private val auth = retrofit.create(AuthService::class.java)
    private val account = retrofit.create(AccountService::class.java)
    private val activities = retrofit.create(ActivityService::class.java)
    private val friends = retrofit.create(FriendService::class.java)
    private val resorts = retrofit.create(ResortService::class.java)

    /**
     * The random UUID keeps each email unique across tests and repeated runs, so registration does
     * not collide with an earlier account.
     */
    private fun newEmail() = "skier-${UUID.randomUUID()}@example.com"

    /** Registers an account and keeps its session; gives the account's id. */
    private suspend fun register(email: String = newEmail(), password: String = "powder-day"): String {
        val response = auth.register(RegisterBody("Sam", "Snow", email, password, false, false))
        // A failed registration stops the test here, with the status code in the message, rather
        // than later at a null body.
        assertTrue("register: ${response.code()}", response.isSuccessful)
        session = response.headers()["Authorization"]
        return response.body()!!.id
    }

    @Test
    fun aRegisteredAccountSignsInAndAWrongPasswordIsRefused() = runBlocking {
        val email = newEmail()
        val id = register(email, "first-tracks")
        // Clearing session sends the login unauthenticated, so its success rests on the email and
        // password alone.
        session = null

        val signedIn = auth.login(SignInBody(email, "first-tracks"))
        assertTrue(signedIn.isSuccessful)
        assertEquals(email, signedIn.body()!!.email)
        assertTrue(signedIn.headers()["Authorization"]!!.startsWith("Bearer "))

        // A wrong password is refused with the server's own message.
        val refused = auth.login(SignInBody(email, "second-tracks"))
        assertEquals(422, refused.code())
        // ApiException.from is given the retrofit as well as the response; the refusal's user
        // message is the server's own text.
        val error = ApiException.from(refused, retrofit)
        val context = RuntimeEnvironment.getApplication()
        assertEquals("These credentials do not match our records.", error.userMessage(context))

        // Restoring the login's session and matching the synced id shows that the login's token
        // belongs to the account registered above.
        session = signedIn.headers()["Authorization"]
        assertEquals(id, account.sync().body()!!.id)
    }

    @Test
    fun anUploadedActivityComesBackInTheSyncAndItsDetail() = runBlocking {
        register()
        val start = Instant.parse("2026-01-10T16:00:00Z")
        // Start and end are 4 * 3600 = 14400 seconds apart, and the recording covers the same
        // span. The id is chosen on the client and used to find the activity later.
        val body = ActivityBody(
            id = UUID.randomUUID().toString(), originDevice = "Robolectric", timezoneOffset = ZoneOffset.ofHours(1),
            equipmentType = SportType2.SNOWBOARD, sportType = SportType.SNOW_DOWNHILL, source = TrackSource.ANDROID,
            start = start, end = start.plusSeconds(4 * 3600), recordStart = start, recordEnd = start.plusSeconds(4 * 3600),
            favorite = false, processedByBuild = 3662, centerLat = 47.1, centerLong = 11.3, distance = 21000.0,
            peakAltitude = 2300.0, altitudeOffset = 0.0, vertical = 4200.0, ascent = 4300.0, descent = 4200.0, topSpeed = 21.5
        )

        val created = activities.createActivity(body)
        assertEquals(201, created.code())

        val sync = account.syncData("").body()!!
        assertTrue(sync.activities.created.any { it.id == body.id })

        val detail = activities.getActivity(body.id!!)
        assertTrue(detail.isSuccessful)
        val activity = detail.body()!!
        // Reading the detail back checks the adapters end to end: the start instant, the equipment
        // and the source come back as sent, and the activity is not marked invalid.
        assertEquals(start, activity.start)
        assertEquals(SportType2.SNOWBOARD, activity.equipmentType)
        assertEquals(TrackSource.ANDROID, activity.source)
        assertFalse(activity.isInvalid)
    }

    @Test
    fun aFriendRequestAnsweredFromTheOtherSideMakesFriends() = runBlocking {
        // After the second registration, session belongs to the second account, so the first
        // friend request goes from second to first and stays pending with no friends listed.
        val first = register()
        val firstSession = session
        val second = register()

        val asked = friends.sendFriendRequest(first)
        assertEquals("requested", asked.body()!!.status)
        assertTrue(friends.getFriends().body()!!.friends.isEmpty())

        // Switching back to the first account and asking the second in return answers the pending
        // request: the status becomes accepted and the list holds exactly the second id.
        session = firstSession
        val answered = friends.sendFriendRequest(second)
        assertEquals("accepted", answered.body()!!.status)
        assertEquals(listOf(second), friends.getFriends().body()!!.friends.map { it.id })
    }

    @Test
    fun aPopularResortsDetailAndThePlaceSearchReadIntoTheModels() = runBlocking {
        // JUnit makes a new test instance per method, so session is null here and the resort calls
        // go out without signing in.
        val popular = resorts.getPopular().body()!!.data
        assertTrue(popular.isNotEmpty())

        // Feeding the first popular resort's id to the detail and its name to the search makes
        // both ask about a resort the server is known to return.
        val detail = resorts.get(popular.first().id, "maps,conditions,collectives", "osm")
        assertTrue("detail: ${detail.code()}", detail.isSuccessful)
        assertEquals(popular.first().id, detail.body()!!.id)

        val search = resorts.unifiedSearch(popular.first().name, null, null, null, null, null, "en", 1, "resorts,places", 10)
        assertTrue("search: ${search.code()}", search.isSuccessful)
        assertNotNull(search.body())
    }

    @Test
    fun withoutASessionTheServerRefusesAndTheErrorSaysSo() = runBlocking {
        session = null

        val response = account.sync()

        assertEquals(401, response.code())
        // A 401 reply comes out of ApiException.from as a NoneValue.
        val error = ApiException.from(response, retrofit)
        assertTrue(error is NoneValue)
    }

    @Test
    fun anEmptyPasswordIsRefusedWithTheServersOwnMessage() = runBlocking {
        val response = auth.register(RegisterBody("Sam", "Snow", newEmail(), "", false, false))

        assertEquals(422, response.code())
        val error = ApiException.from(response, retrofit)
        // A 422 with field errors becomes a DetailedError whose details map each field to its
        // messages; userMessage returns the password field's text.
        assertTrue(error is DetailedError)
        assertEquals("The password field is required.", error.userMessage(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("The password field is required."), (error as DetailedError).details!!["password"])
    }

    @Test
    fun anActivityWithoutItsRequiredStartIsRejectedByTheModel() = runBlocking {
        register()
        val start = Instant.parse("2026-02-01T09:00:00Z")
        val id = UUID.randomUUID().toString()
        activities.createActivity(
            ActivityBody(
                id = id, originDevice = "Robolectric", timezoneOffset = ZoneOffset.UTC, equipmentType = SportType2.SKIS,
                sportType = SportType.SNOW_DOWNHILL, source = TrackSource.ANDROID, start = start, end = start.plusSeconds(3600),
                recordStart = start, recordEnd = start.plusSeconds(3600), favorite = false, processedByBuild = 3662,
                centerLat = 0.0, centerLong = 0.0, distance = 0.0, peakAltitude = 0.0, altitudeOffset = 0.0,
                vertical = 0.0, ascent = 0.0, descent = 0.0, topSpeed = 0.0
            )
        )
        // This raw call goes through the same client, so the interceptor still adds the session.
        // It fetches the JSON text itself for the model adapter to read, and use closes the
        // response.
        val json = client.newCall(Request.Builder().url(ApiEndpoint.baseUrl + "activities/" + id).build()).execute().use { it.body!!.string() }
        val adapter = moshi.adapter(ActivityResponse::class.java)
        // The untouched JSON must parse first, so a failure below can only come from the removed
        // start.
        assertNotNull(adapter.fromJson(json))

        // The pattern drops every string-valued "start" member along with its trailing comma. A
        // key that merely ends in start does not match, since a quote must come right before it.
        val withoutStart = json.replace(Regex("\"start\"\\s*:\\s*\"[^\"]*\",?"), "")
        try {
            adapter.fromJson(withoutStart)
            fail("an activity without its start was read")
        } catch (e: JsonDataException) {
            assertTrue(e.message!!, e.message!!.contains("start"))
        }
    }
}
