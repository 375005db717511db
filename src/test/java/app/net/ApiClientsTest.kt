package app.net

import app.net.call.ErrorConverter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.vo.ErrorResponse
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class ApiClientsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val moshi = Moshi.Builder().build()

    /** Registers a new user and gives the Authorization value the server answered with. */
    private fun register(): String {
        // nanoTime makes the email unique, so repeated registrations never collide on one account.
        val body = """{"email":"skier${System.nanoTime()}@example.com","password":"powder-day","firstname":"Sam"}"""
        val response = OkHttpClient().newCall(
            Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute()
        // use closes the body; the headers stay readable on the response after that.
        response.use { assertTrue(it.isSuccessful) }
        return response.header("Authorization")!!
    }

    /**
     * The converter is built by the same Retrofit instance, so error bodies are parsed with the
     * same Moshi setup as the service.
     */
    private fun service(token: String?): Pair<NotificationService, ErrorConverter> {
        // The token lambda is passed rather than a value, so null gives requests with no session
        // at all.
        val retrofit = ApiClients.retrofit(ApiClients.okHttpClient { token }, moshi)
        val converter: ErrorConverter = retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf())
        return retrofit.create(NotificationService::class.java) to converter
    }

    @Test
    fun callsGoToTheConfiguredServerWithTheSessionToken() = runBlocking {
        assertEquals(backend.baseUrl, ApiClients.retrofit(ApiClients.okHttpClient { null }, moshi).baseUrl().toString())
        val (notifications, converter) = service(register())

        val response = notifications.deleteNotification("no-such-notification")

        // Signed in, so the server looked for the notification and did not find it.
        val error = HttpError.errorForResults(response, converter)
        assertTrue(error is HttpError.ResourceNotFoundError)
    }

    @Test
    fun aCallWithoutSessionIsRefusedWithTheServersMessage() = runBlocking {
        val (notifications, converter) = service(null)

        val error = HttpError.errorForResults(notifications.deleteNotification("any"), converter)

        assertTrue(error is HttpError.ServerError)
        // 401 here is the server's refusal of a call made without a session.
        assertEquals(401, (error as HttpError.ServerError).code)
        assertTrue(!error.message.isNullOrBlank())
    }

    @Test
    fun aBlankSettingFallsBackToTheProductionServer() {
        val configured = System.getProperty(ApiEndpoint.PROPERTY)
        try {
            // Two spaces count as blank and fall back to DEFAULT_BASE_URL.
            System.setProperty(ApiEndpoint.PROPERTY, "  ")
            assertEquals(ApiEndpoint.DEFAULT_BASE_URL, ApiEndpoint.baseUrl)
            System.setProperty(ApiEndpoint.PROPERTY, "http://127.0.0.1:9/api/v2")
            // A value without a trailing slash gets one added, which Retrofit requires of a base
            // URL.
            assertEquals("http://127.0.0.1:9/api/v2/", ApiEndpoint.baseUrl)
        } finally {
            System.setProperty(ApiEndpoint.PROPERTY, configured)
        }
    }
}
