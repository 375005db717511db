package app.coroutine

import app.activity.UserStore
import app.util7.JsonAdapterFactory
import com.squareup.moshi.Moshi
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Google sign-in as the sign-in screens start it. This build holds no server client id (the key
 * stand-in answers an empty one), so the helper refuses before it asks the credential manager,
 * and the user stays signed out.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInHelperTest {
    private val application = RuntimeEnvironment.getApplication()
    private val moshi: Moshi = Moshi.Builder()
        .add(JsonAdapterFactory(0))
        .add(Instant::class.java, ra.J_2(9))
        .add(LocalDate::class.java, ra.J_2(10))
        .add(JsonAdapterFactory(1))
        .build()

    @Test
    fun anEmptyServerClientIdIsRefusedAndTheUserStaysSignedOut() {
        val userStore = UserStore(application, moshi)
        val helper = GoogleSignInHelper(application, userStore)
        try {
            runBlocking { helper.loginWithGoogle(application, authorizedOnly = true) }
            fail("a sign-in without a server client id went ahead")
        } catch (refused: IllegalArgumentException) {
            assertEquals("serverClientId should not be empty", refused.message)
        }
        assertFalse(userStore.isLoggedIn())
    }
}
