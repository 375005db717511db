/*
 * Drives BeaconDataSource through the app's Retrofit client against BackendStandIn. Raw OkHttp
 * calls register accounts and make them friends. Then one account posts a location with
 * trackBeacon and the other reads it with pollBeacon. Every account gets a unique e-mail address
 * from System.nanoTime, so tests sharing the one backend for the class don't see each other's
 * friends or locations. The tests cover visibility to friends, clearing with clearBeacons, the
 * paused state, and refusal without a session.
 */
package app.activity

import android.location.Location
import app.location.LocationFix
import app.net.ApiClients
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.records.RecordingState
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.BeaconService
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.UserLocation
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sharing the live location with friends and seeing theirs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BeaconDataSourceTest {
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
     * Sends the call with a plain OkHttpClient, outside the app's interceptors. It returns the
     * parsed JSON body, with the response's Authorization header added under the key
     * authorization. An empty body parses as an empty object.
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
        // The new account's session is taken from the Authorization header that call copied into
        // the answer.
        return answer.getString("id") to answer.getString("authorization")
    }

    /** Two accounts that are friends (a request answered from the other side). */
    private fun friends(): Pair<Pair<String, String>, Pair<String, String>> {
        val ann = account("Ann")
        val bo = account("Bo")
        call("POST", "account/friends/${bo.first}/request", ann.second, "{}")
        call("POST", "account/friends/${ann.first}/request", bo.second, "{}")
        return ann to bo
    }

    /**
     * Builds a fresh client per call whose token provider always returns token, so every request
     * runs as that account. It also passes Retrofit's ErrorResponse body converter to the data
     * source.
     */
    private fun beacon(token: String) = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi).let { retrofit ->
        BeaconDataSource(retrofit.create(BeaconService::class.java), retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf()))
    }

    private fun fix(lat: Double, lon: Double) = LocationFix(Location("gps").apply {
        latitude = lat
        longitude = lon
        altitude = 2100.0
        bearing = 90f
        time = System.currentTimeMillis()
    }, false)

    @Test
    fun aSharedLocationReachesTheFriendUntilSharingStops() = runBlocking {
        val (ann, bo) = friends()

        // The second argument, true, shares the location with friends; the next test sends false
        // and the friend sees nothing.
        beacon(ann.second).trackBeacon(fix(47.13, 11.35), true, "st-anton", "Ab3dEf9h", RecordingState.RECORDING)
        val seen = beacon(bo.second).pollBeacon()
        assertEquals(listOf(ann.first), seen.locations.map { it.userId })
        val location = seen.locations.single()
        // The coordinate arrives unchanged, to within 1e-9 degrees.
        assertEquals(47.13, location.coordinate.latitude, 1e-9)
        assertEquals(UserLocation.RecordingState.RECORDING, location.state)
        assertEquals(listOf(ann.first), seen.friends.map { it.id })

        beacon(ann.second).clearBeacons()
        // After clearBeacons, the friend's poll returns no locations at all.
        assertTrue(beacon(bo.second).pollBeacon().locations.isEmpty())
    }

    @Test
    fun aLocationNotSharedWithFriendsStaysHiddenAndAPauseIsSentAsPaused() = runBlocking {
        val (ann, bo) = friends()

        beacon(ann.second).trackBeacon(fix(47.13, 11.35), false, "st-anton", "Ab3dEf9h", RecordingState.RECORDING)
        assertTrue(beacon(bo.second).pollBeacon().locations.isEmpty())

        // RECORDING_PAUSED on the app side arrives as UserLocation.RecordingState.PAUSED on the
        // friend's side.
        beacon(ann.second).trackBeacon(fix(47.14, 11.36), true, "st-anton", "Ab3dEf9h", RecordingState.RECORDING_PAUSED)
        assertEquals(UserLocation.RecordingState.PAUSED, beacon(bo.second).pollBeacon().locations.single().state)
    }

    @Test
    fun withoutASessionTheServerRefusesAndNothingIsShared() = runBlocking {
        try {
            // With an empty token the poll must fail; the catch accepts any ApiException without
            // checking its message.
            beacon("").pollBeacon()
            fail("Polled friends' locations without a session")
        } catch (refused: ApiException) {
        }
    }
}
