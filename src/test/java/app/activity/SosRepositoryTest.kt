package app.activity

import app.net.ApiEndpoint
import app.net.BackendStandIn
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.SosBeaconBody
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * An SOS share through the repository the SOS manager sends with, against the backend stand-in:
 * the first fix creates the share (its code and the address to poll), the poll says the fix is
 * stored, and a share without the sharer's key is refused with the server's own message.
 */
@RunWith(RobolectricTestRunner::class)
class SosRepositoryTest {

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

    private val retrofit = Retrofit.Builder()
        .baseUrl(ApiEndpoint.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()

    private val repository = SosRepository(
        retrofit.create(SosService::class.java),
        retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOf()),
    )

    private fun fix(sharerKey: String) = SosBeaconBody(
        latitude = 46.4667,
        longitude = 7.5,
        accuracy = 8.0,
        recordedAt = 1_767_225_600.0,
        sharerKey = sharerKey,
        altitude = 2100.0,
        requestId = UUID.randomUUID().toString(),
    )

    @Test
    fun theFirstFixCreatesTheShareAndThePollFindsItStored() = runBlocking {
        val share = repository.beacon(fix(UUID.randomUUID().toString()))

        assertTrue("code ${share.code}", share.code!!.matches(Regex("\\d{6}")))
        assertTrue(repository.status(share.pollUrl).stored)
    }

    @Test
    fun aShareWithoutTheSharersKeyIsRefusedWithTheServersMessage() = runBlocking {
        try {
            repository.beacon(fix(" "))
            fail("an empty sharer key was accepted")
        } catch (e: DetailedError) {
            assertEquals("The sharer key field is required.", e.message)
        }
    }
}
