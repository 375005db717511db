/*
 * Sends one request through an OkHttp client that has the app's AcceptJsonInterceptor and
 * AcceptLanguageInterceptor, to the local BackendStandIn. It then checks the headers on the
 * request as it leaves. The backend is started once for the class and closed after all its tests.
 */
package app.activity

import android.app.LocaleManager
import android.os.LocaleList
import app.net.ApiEndpoint
import app.net.BackendStandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The headers the API client's interceptors put on every call, as the stand-in receives them. */
@RunWith(RobolectricTestRunner::class)
class ApiHeadersTest {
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

    @Test
    fun aCallAsksForJsonInTheAppsLanguagesByPreference() {
        val application = RuntimeEnvironment.getApplication()
        // AcceptLanguageInterceptor reads these per-app locales, and their order sets the q
        // weights.
        application.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en-US,de,fr")
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(AcceptJsonInterceptor())
            .addInterceptor(AcceptLanguageInterceptor(application))
            .addNetworkInterceptor { chain -> chain.proceed(chain.request().also { sent = it }) }
            .build()

        val code = client.newCall(Request.Builder().url(ApiEndpoint.baseUrl + "resorts/popular").build()).execute().use { it.code }

        assertEquals(200, code)
        assertEquals("application/json", sent!!.header("Accept"))
        // The first tag has no q value, and each later tag drops by 0.1: de gets 0.9 and fr gets
        // 0.8.
        assertEquals("en-US, de;q=0.9, fr;q=0.8", sent!!.header("Accept-Language"))
    }
}
